/*
 * Shows a watchlist of mutual funds, each row with a round logo, name, rating or a fallback label,
 * three-year return coloured by sign, and NAV to three decimals. setItems replaces the contents
 * and redraws the list. Taps on the name or the delete icon report the row's model plus an action
 * code through the constructor's callback, then refresh all rows; the adapter itself removes
 * nothing.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.GetMutualFundWatchListModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class MutualFundAdapter(val context: Context, mListener: (GetMutualFundWatchListModel, Int) -> Unit) :
    RecyclerView.Adapter<MutualFundAdapter.MutualFundViewHolder>() {

    /**
     * Action codes passed with the model: 1 for a name tap, 2 for a delete tap.
     */
    val itemActionListener: (GetMutualFundWatchListModel, Int) -> Unit = mListener

    /**
     * Owned list; setItems copies entries into it, so later changes to the caller's list object do
     * not reach it.
     */
    private var itemsList: ArrayList<GetMutualFundWatchListModel> = ArrayList()

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: MutualFundViewHolder, position: Int) {
        val watchlist = itemsList[position]
        holder.bindFund(watchlist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFundViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
            .inflate(R.layout.watchlist_mutualfunds_items_linear, parent, false)
        return MutualFundViewHolder(layoutInflater)
    }

    /**
     * Clearing before addAll makes this a replace, not an append; an empty argument empties the
     * list.
     */
    fun setItems(list: ArrayList<GetMutualFundWatchListModel>) {
        this.itemsList.clear()
        this.itemsList.addAll(list)
        notifyDataSetChanged()
    }

    inner class MutualFundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val logoImageView: ImageView =
            itemView.findViewById(R.id.image_logo_background)
        private val mutualFundNameTextView: TextView = itemView.findViewById(R.id.tv_mutual_fund_name)
        private val mutualFundRatingTextView: TextView =
            itemView.findViewById(R.id.tv_mutual_fund_rating)

        private val mutualFundPercentageTextView: TextView =
            itemView.findViewById(R.id.tv_pfolio_mutual_fund_percentage)

        private val mutualFundHoldingPriceTextView: TextView =
            itemView.findViewById(R.id.tv_mutual_fund_holding_price)

        private val ivMFWatchlistDelete: ImageView = itemView.findViewById(R.id.ic_delete)
        private val tvRating: TextView = itemView.findViewById(R.id.tv_nr_rating)
        private val mlContainer: ConstraintLayout = itemView.findViewById(R.id.parent_mf)


        /**
         * Listeners are set once per holder and read adapterPosition at tap time, so a recycled
         * holder reports the row it currently shows.
         */
        init {
            mutualFundNameTextView.setOnClickListener {
                notifySelect(adapterPosition)
            }
            ivMFWatchlistDelete.setOnClickListener {
                notifyDelete(adapterPosition)
            }
        }

        private fun notifyDelete(adapterPosition: Int) {
            // A tap on a holder not tied to a row yields NO_POSITION; returning here avoids
            // indexing the list with it.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemActionListener(itemsList[adapterPosition], 2)
            notifyDataSetChanged()
        }

        private fun notifySelect(adapterPosition: Int) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemActionListener(itemsList[adapterPosition], 1)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bindFund(suggestions: GetMutualFundWatchListModel) {
            // Only the logo comes from the argument; the text fields below read the list entry at
            // the holder's adapter position. The image is circle-cropped, with a placeholder shown
            // until it loads.
            Glide.with(context).asDrawable().placeholder(R.drawable.ic_avatar_1)
                .load(suggestions.imageUrl).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1).into(logoImageView)
            logoImageView.clipToOutline = true
            val suggests = itemsList[adapterPosition]
            mutualFundNameTextView.text = suggests.schemeName
            // Both views are toggled each time since holders are reused: a null rating hides the
            // rating text and shows tvRating instead.
            if (suggests.overAllRatings != null) {
                ViewUtils.makeViewsVisible(mutualFundRatingTextView)
                ViewUtils.makeViewsGone(tvRating)
                mutualFundRatingTextView.text = suggests.overAllRatings
            } else {
                ViewUtils.makeViewsGone(mutualFundRatingTextView)
                ViewUtils.makeViewsVisible(tvRating)
            }

            // The return is converted to a Double only to pick colours: -2.5 is below zero and
            // gets loss colours with text "-2.5%", while 0 counts as a gain.
            suggests.year3Returns?.let {
                if (it.toDouble() < 0) {
                    TextViewUtils.setPriceLossColors(
                        mutualFundPercentageTextView,
                        arrayOf()
                    )
                } else {
                    TextViewUtils.setPriceGainColors(
                        mutualFundPercentageTextView,
                        arrayOf()
                    )
                }
                mutualFundPercentageTextView.text = "$it%"
            }
            // NAV is formatted from its string form to three decimal places.
            mutualFundHoldingPriceTextView.text =
                NumberFormatUtils.formatAmountWithThreeDecimals("${suggests.nav}")
        }
    }

}
