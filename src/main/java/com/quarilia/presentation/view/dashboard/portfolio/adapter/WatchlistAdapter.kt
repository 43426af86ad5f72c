/*
 * Shows a list of watchlist stocks in a RecyclerView and reports taps back to its owner.
 * setStockItems replaces the adapter's own list and redraws everything. onCreateViewHolder
 * inflates a row, and onBindViewHolder hands that row's item to bind. bind loads the logo, formats
 * price and change, picks gain or loss styling, and colours the risk label. The holder reads the
 * adapter's shared stockItems list, Context and mListener, and a tap on the details area or the
 * delete icon calls mListener with the item and code 1 or 2.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.GetWatchListModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class WatchlistAdapter(
    var context: Context,
    val mListener: (GetWatchListModel, Int) -> Unit
) :
    RecyclerView.Adapter<WatchlistAdapter.StockViewHolder>() {

    /**
     * Only setStockItems changes this list; holders index into it by adapter position.
     */
    private val stockItems: ArrayList<GetWatchListModel> = ArrayList()

    /**
     * Copies the element references into the adapter's list, so later changes to the caller's list
     * are not shown until this is called again.
     */
    fun setStockItems(list: ArrayList<GetWatchListModel>) {
        this.stockItems.clear()
        this.stockItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the holder can reach stockItems, context, mListener and
     * notifyDataSetChanged of its adapter.
     */
    inner class StockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: RelativeLayout = itemView.findViewById(R.id.rl_watchlist_item)
        private val logoBackground: ImageView = itemView.findViewById(R.id.image_logo_background)
        private val stockName: TextView = itemView.findViewById(R.id.text_stock_name_one)
        private val riskStatus: TextView = itemView.findViewById(R.id.text_risk_status)
        private val price: TextView = itemView.findViewById(R.id.text_stock_price1)
        private val stockPercent: TextView = itemView.findViewById(R.id.text_stock_percent1)
        private val percentChange: TextView = itemView.findViewById(R.id.text_percent_change)
        private val detailsLayout: RelativeLayout = itemView.findViewById(R.id.stock_details)
        private val riskLayout: LinearLayout = itemView.findViewById(R.id.l_risk)
        private val riskIcon: ImageView = itemView.findViewById(R.id.ic_risk)
        private val deleteIcon: ImageView = itemView.findViewById(R.id.ic_delete)

        init {
            // Mutating gives this row its own drawable state, so the setTint calls in bind
            // recolour only this row's icon and not other drawables loaded from the same resource.
            riskIcon.background?.mutate()
            detailsLayout.setOnClickListener {
                // The position is read when the tap happens, not when the holder is built, because
                // a recycled holder moves between positions.
                dispatchDetails(adapterPosition)
            }
            deleteIcon.setOnClickListener {
                dispatchDelete(adapterPosition)
            }
        }

        private fun dispatchDelete(adapterPosition: Int) {
            // NO_POSITION (-1) occurs while the holder is being removed or a data change is
            // awaiting layout; indexing with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            mListener(stockItems[adapterPosition], 2)
            // Redraws every row after the listener returns, whether or not the listener changed
            // the list.
            notifyDataSetChanged()
        }

        private fun dispatchDetails(adapterPosition: Int) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            mListener(stockItems[adapterPosition], 1)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: GetWatchListModel) {
            // Glide loads the bitmap asynchronously into the logo view, tied to the given
            // Context's lifecycle.
            Glide.with(context).asBitmap().load(item.imageUrl)
                .into(logoBackground)
            // Clips the drawn image to the view's outline, which its background shape sets.
            logoBackground.clipToOutline = true

            val currentItem = stockItems[adapterPosition]

            stockName.text = item.liveMarketPrice?.displayName

            // Net Change
            if (item.liveMarketPrice?.netChange != null) {
                // This compares text, character by character. "-1.25" sorts before "0.0" because
                // '-' comes before '0', so it gets loss styling. "0.00" and "2.5" do not sort
                // before "0.0", so they get gain styling.
                if (item.liveMarketPrice?.netChange!! < "0.0") {
                    TextViewUtils.setPriceLossColors(stockPercent, arrayOf())
                    TextViewUtils.setPriceLossAlertDrawable(percentChange)
                } else {
                    TextViewUtils.setPriceGainColors(stockPercent, arrayOf())
                    TextViewUtils.setPriceGainAlertDrawable(percentChange)
                }
            } else {
                // A missing net change is styled as a gain.
                TextViewUtils.setPriceGainColors(stockPercent, arrayOf())
                TextViewUtils.setPriceGainAlertDrawable(percentChange)
            }
            // When the price is null, "0.00" is formatted instead.
            price.text =
                NumberFormatUtils.formatRupeesOrZero(item.liveMarketPrice?.price ?: "0.00")
            stockPercent.text =
                NumberFormatUtils.formatRupees(item.liveMarketPrice?.netChange ?: "0.00")
            // Wraps the formatted percentage as "(x%)", for example "(1.20%)" if formatRupees
            // returns "1.20".
            percentChange.text =
                "(${NumberFormatUtils.formatRupees(item.liveMarketPrice?.percentChange ?: "0.00")}%)"

            if (item.liveMarketPrice?.percentChange != null) {
                // Uses the same text ordering as the net-change check above.
                if (item.liveMarketPrice?.percentChange!! < "0.0") {
                    TextViewUtils.setPriceLossColors(percentChange, arrayOf())
                } else {
                    TextViewUtils.setPriceGainColors(percentChange, arrayOf())
                }
            } else {
                TextViewUtils.setPriceGainColors(percentChange, arrayOf())
            }

            // Visibility is set in both branches because a recycled row may still show the risk
            // block from its previous item.
            if (item.riskProfile != null) {
                riskLayout.visibility = View.VISIBLE
                riskStatus.text = item.riskProfile.toString()
                // Branches are tried in order and the first match wins. "Moderately High risk"
                // contains "high risk" ignoring case, so it takes this colour. If no phrase
                // matches, the icon tint and text colour stay as they were before.
                if (item.riskProfile!!.contains("High risk", ignoreCase = true)) {
                    riskIcon.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_moderately_high
                        )
                    )
                    riskStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_moderately_high
                        )
                    )
                } else if (item.riskProfile!!.contains("Moderate risk", ignoreCase = true)) {
                    riskIcon.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_moderately_low
                        )
                    )
                    riskStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_moderately_low
                        )
                    )
                } else if (item.riskProfile!!.contains("low risk", ignoreCase = true)) {
                    riskIcon.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_low_green
                        )
                    )
                    riskStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_low_green
                        )
                    )
                } else if (item.riskProfile!!.contains("Extreme risk", ignoreCase = true)) {
                    riskIcon.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_high
                        )
                    )
                    riskStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_high
                        )
                    )
                } else if (item.riskProfile!!.contains("balanced risk", ignoreCase = true)) {
                    riskIcon.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.balanced_risk
                        )
                    )
                    riskStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.balanced_risk
                        )
                    )
                }
            } else {
                riskLayout.visibility = View.GONE
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        // Passing false for attachToRoot leaves the RecyclerView to attach the row, while the
        // parent still supplies the layout parameters.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.watchlist_stocks_item_linear, parent, false)
        return StockViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stockItems.size
    }

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        // The item is passed in directly, so bind shows the data for the position being bound.
        holder.bind(stockItems[position])
    }
}
