/*
 * Lists mutual funds in a RecyclerView, each row showing a fund's logo, name, latest NAV,
 * three-year return as a percentage and star rating. addItems appends funds and clear empties
 * them, and each redraws the whole list. RecyclerView inflates rows in onCreateViewHolder and
 * fills them from the shared items list in onBindViewHolder. A tap on a row passes its fund to the
 * constructor's listener and then refreshes every row.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * The context is used only for Glide image loads during binding. The listener gets the fund behind
 * a tapped row.
 */
class TopGainersAdapter(
    private val mContext: Context,
    val mListener: (MfMarketAllModel) -> Unit
) : RecyclerView.Adapter<TopGainersAdapter.TopGainerViewHolder>() {
    /**
     * The adapter and its holders share this list. New items are appended, so clear must come
     * first to replace the contents.
     */
    private var items: MutableList<MfMarketAllModel> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: TopGainerViewHolder,
        position: Int
    ) {
        holder.bind(mContext, items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopGainerViewHolder {
        val inflater =
            LayoutInflater.from(parent.context)
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView adds it itself.
        return TopGainerViewHolder(inflater, parent)
    }

    /**
     * Inner so it reaches the adapter's items, mListener and notifyDataSetChanged.
     */
    inner class TopGainerViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.market_top_gainer_item_linear,
            parent,
            false
        )
    ) {
        /**
         * Each view may be null when its id is not in the layout, so every use below is guarded.
         */
        private val logoImage: ImageView?
        private val nameView: TextView?
        private val ratingView: TextView?
        private val nrRatingView: TextView?
        private val percentageView: TextView?
        private val priceView: TextView?

        /**
         * Item click callback: passes the clicked fund to the listener and refreshes the list.
         */
        private fun onItemClick(position: Int) {
            mListener.invoke(items[position])
            onItemSelected(position)
            // Refreshes all rows once the listener has handled the tap.
            notifyDataSetChanged()
        }

        fun bind(
            context: Context,
            marketMutualFundModel: MfMarketAllModel
        ) {
            // Because holders are reused, each step rewrites text or visibility so values from a
            // previously bound fund do not remain.
            if (logoImage != null) {
                // Glide fetches the image asynchronously, shows the placeholder meanwhile and
                // circle-crops the result.
                Glide.with(context).asBitmap().load(marketMutualFundModel.imageUrl)
                    .apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_avatar_1)
                    .into(logoImage)
                logoImage.clipToOutline = true
            }
            if (priceView != null) {
                priceView.text = NumberFormatUtils.formatAmountWithThreeDecimals(
                    marketMutualFundModel.lastestNav.toString()
                )
            }
            nameView?.text = marketMutualFundModel.mfName
            // With no three-year return, the percentage view is hidden rather than showing text
            // and colours.
            if (marketMutualFundModel.year3Returns != null) {
                val returnValue = marketMutualFundModel.year3Returns
                // Only values below zero count as a loss. For example, -2.5 gets loss colours,
                // while 0 or 3.1 gets gain colours.
                if (returnValue!!.toDouble() < 0) {
                    if (percentageView != null) {
                        TextViewUtils.setPriceLossColors(percentageView)
                    }
                } else {
                    if (percentageView != null) {
                        TextViewUtils.setPriceGainColors(percentageView)
                    }
                }
                if (percentageView != null) {
                    percentageView.text =
                        NumberFormatUtils.formatRupees(marketMutualFundModel.year3Returns) + "%"
                    percentageView.visibility = View.VISIBLE
                }
            } else {
                // INVISIBLE keeps the view's space, so rows without a return keep the same layout.
                percentageView?.visibility = View.INVISIBLE
            }
            // With a rating, its text goes in ratingView and nrRatingView is hidden. Without one,
            // only nrRatingView is shown.
            if (marketMutualFundModel.starRating != null) {
                if (ratingView != null) {
                    ViewUtils.makeViewsVisible(ratingView)
                }
                if (nrRatingView != null) {
                    ViewUtils.makeViewsGone(nrRatingView)
                }
                if (ratingView != null) {
                    ratingView.text = marketMutualFundModel.starRating
                }
            } else {
                if (ratingView != null) {
                    ViewUtils.makeViewsGone(ratingView)
                }
                if (nrRatingView != null) {
                    ViewUtils.makeViewsVisible(nrRatingView)
                }
            }
            // Replaced on every bind. The position is read at tap time so it matches the row's
            // current item, and taps while it is NO_POSITION are dropped.
            itemView.setOnClickListener { v: View? ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick(position)
            }
        }

        /**
         * Looks up the item's views; any of them may be missing from the layout.
         */
        init {
            logoImage = itemView.findViewById(R.id.image_logo_background)
            nameView = itemView.findViewById(R.id.tv_mutual_fund_name)
            ratingView = itemView.findViewById(R.id.tv_mutual_fund_rating)
            nrRatingView = itemView.findViewById(R.id.tv_nr_rating)
            percentageView = itemView.findViewById(R.id.tv_pfolio_mutual_fund_percentage)
            priceView = itemView.findViewById(R.id.tv_mutual_fund_holding_price)
        }
    }

    /**
     * Appends the given funds to the current list and redraws everything.
     */
    fun addItems(lists: java.util.ArrayList<MfMarketAllModel>) {
        items.addAll(lists)
        notifyDataSetChanged()
    }

    fun onItemSelected(position: Int) {}
}
