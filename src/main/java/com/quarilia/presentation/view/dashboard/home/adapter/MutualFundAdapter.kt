/*
 * Fills a list of mutual fund rows from MfMarketAllModel items. setItems replaces the whole
 * backing list and redraws every row. onCreateViewHolder inflates a row, and bind copies the logo,
 * name, latest NAV, star rating and one-year return into it. The handler given to
 * setOnItemClickListener is attached again on each bind and receives the item at that row's
 * position.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class MutualFundAdapter(
    private val mContext: Context,
    private val mListener: (MfMarketAllModel, View) -> Unit,

) : RecyclerView.Adapter<MutualFundAdapter.MutualFundViewHolder>() {

    private val items: MutableList<MfMarketAllModel> = mutableListOf()
    private var onItemClickListener: ((MfMarketAllModel) -> Unit)? = null
    /**
     * Exposed read-only so the inner view holder can hand it to Glide when loading logos.
     */
    var context: Context = mContext
        private set
    override fun onBindViewHolder(holder: MutualFundViewHolder, position: Int) {
        // The handler looks up items[position] only when the row is tapped, so it reads whatever
        // the list holds at that index then. A null handler makes taps do nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(items[position])
        }
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFundViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.market_top_gainer_item_linear, parent, false)
        return MutualFundViewHolder(view)
    }

    fun setOnItemClickListener(it: (MfMarketAllModel) -> Unit) {
        onItemClickListener = it
    }

    /**
     * Replaces rather than merges, so an empty list clears every row, and notifyDataSetChanged
     * rebinds all visible rows.
     */
    fun setItems(list: List<MfMarketAllModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class MutualFundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Nullable because findViewById may return null, but bind dereferences it with !!, so the
         * row layout must contain this view.
         */
        private var logoView: ImageView? = itemView.findViewById(R.id.image_logo_background)
        private val nameView: TextView = itemView.findViewById(R.id.tv_mutual_fund_name)
        private val ratingView: TextView = itemView.findViewById(R.id.tv_mutual_fund_rating)
        private val holdingPriceView: TextView =
            itemView.findViewById(R.id.tv_mutual_fund_holding_price)
        private val percentageView: TextView =
            itemView.findViewById(R.id.tv_pfolio_mutual_fund_percentage)
        /**
         * Optional not-rated label; the ?.let calls below skip it when the layout lacks it.
         */
        private val nrRatingView: TextView? = itemView.findViewById(R.id.tv_nr_rating)

        @SuppressLint("SetTextI18n")
        fun bind(item: MfMarketAllModel) {
            /** Mutual Fund Logo*/
            Glide.with(context).asBitmap().load(item.imageUrl).into(logoView!!)
            // Clips the loaded bitmap to the outline of the logo view's background, so the image
            // takes that shape.
            logoView!!.clipToOutline = true
            /** Mutual Fund Name*/
            nameView.text = item.mfName
            /** Mutual Fund Price*/
            holdingPriceView.text = NumberFormatUtils.formatAmountWithThreeDecimals(item.lastestNav.toString())
            /** Mutual Fund Rating*/
            if (item.starRating != null) {
                // A present rating shows its number as text and hides the not-rated label. Both
                // branches set both visibilities, so a recycled row never keeps the previous
                // fund's state.
                ViewUtils.makeViewsVisible(ratingView)
                nrRatingView?.let { ViewUtils.makeViewsGone(it) }
                ratingView.text = item.starRating.toString()
            } else {
                ViewUtils.makeViewsGone(ratingView)
                nrRatingView?.let { ViewUtils.makeViewsVisible(it) }
                // With no rating, the rating text is hidden, the not-rated label is shown and any
                // compound drawable icon on the rating view is removed.
                ratingView.setCompoundDrawables(null, null, null, null)
            }
            /** Mutual Fund Percentage*/
            if (item.year1Returns != null) {
                // Only negative returns use the error colour, so a return of exactly zero shows as
                // success. When the value is null the view's text is cleared.
                if (item.year1Returns!!.toDouble() < 0) {
                    TextViewUtils.setErrorTextColor(percentageView)
                } else {
                    TextViewUtils.setSuccessTextColor(percentageView)
                }
                // The one-year return goes through the rupee formatter and gets a percent sign
                // appended.
                percentageView.text = NumberFormatUtils.formatRupees(item.year1Returns) +
                        "%"
            } else {
                percentageView.text = ""
            }

        }
    }
}
