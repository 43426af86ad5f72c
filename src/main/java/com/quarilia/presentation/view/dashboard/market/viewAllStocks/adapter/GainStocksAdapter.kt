/*
 * Shows a scrolling list of stock rows, each with a round logo, the name, the price, the traded
 * volume and the net and percent change. Callers add rows with addItems, which appends, and remove
 * them all with clearItems; both methods refresh every row. onCreateViewHolder inflates the shared
 * row layout, and onBindViewHolder passes the item at that position to GainStockViewHolder.bind.
 * bind formats the numbers through NumberFormatUtils and uses the sign of the net change to pick
 * loss or gain styling through TextViewUtils. A tap on the inner layout calls the constructor's
 * click function with the item and the tapped view.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class GainStocksAdapter(
    var context: Context,
    private val clickListener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<GainStocksAdapter.GainStockViewHolder>() {
    /**
     * Rows in display order. addItems appends and keeps duplicates, so a caller that wants to
     * replace the list calls clearItems first.
     */
    private val items = ArrayList<MarketStockItem>()
    private val itemClickListener = clickListener

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GainStockViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainStockViewHolder {
        return GainStockViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.active_stocks_items_linear,
                parent, false
            )
        )
    }

    fun addItems(lists: ArrayList<MarketStockItem>) {
        items.addAll(lists)
        notifyDataSetChanged()
    }

    inner class GainStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                handleClick(adapterPosition)
            }
        }

        private fun handleClick(position: Int) {
            notifyDataSetChanged()
        }

        /**
         * Each holder looks up its views once and reuses them for every item it is bound to after
         * recycling.
         */
        private val logoImage: ImageView = itemView.findViewById(R.id.image_logo_background)
        private val volumeText: TextView = itemView.findViewById(R.id.tv_value_volume)
        private val nameText: TextView = itemView.findViewById(R.id.tv_active_stock_name)
        private val priceText: TextView = itemView.findViewById(R.id.tv_active_stock_price)
        private val variationText: TextView = itemView.findViewById(R.id.tv_stock_variation)
        private val layout: RelativeLayout = itemView.findViewById(R.id.rl_active_stocks)
        private val riskIcon: ImageView = itemView.findViewById(R.id.ic_risk)

        @SuppressLint("SetTextI18n")
        fun bind(model: MarketStockItem) {
            // Glide loads the logo in the background, shows the placeholder until it arrives and
            // crops it to a circle. A new load into a recycled ImageView replaces the earlier
            // request.
            Glide.with(context)
                .load(model.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1)
                .into(logoImage)
            logoImage.clipToOutline = true

            // Set on every bind so that the lambda captures the item now shown in this recycled
            // holder.
            layout.setOnClickListener { itemClickListener(model, it) }

            nameText.text = model.displayName

            if (model.volume!!.isNotEmpty()) {
                if (model.volume!!.toDouble() > 0.00) {
                    val round = model.volume!!.toDouble().toInt()
                    val num = if (round < 1000000) {
                        (round / 1000).toString()
                    } else {
                        (round / 1000000).toString()
                    }

                    // The whole number goes through formatRupeeWholeStrict, has its commas removed
                    // and is parsed back to a Long for formatShortWhole. toLong throws unless the
                    // text left after removing the commas is a plain whole number.
                    volumeText.text = NumberFormatUtils.formatShortWhole(
                        NumberFormatUtils.removeCommas(
                            NumberFormatUtils.formatRupeeWholeStrict(round.toString())
                        ).toLong()
                    )
                } else {
                    volumeText.text = "--"
                }
            } else {
                volumeText.text = "--"
            }

            priceText.text =
                NumberFormatUtils.formatRupeesOrZero(model.price)

            // The sign comes from the text. A leading minus, as in "-3.40", picks the loss icon,
            // colour and name drawable, and anything else, including zero, picks the gain set.
            if (model.netChange!!.toString().startsWith('-', ignoreCase = true)) {
                TextViewUtils.setPriceLossAlertImages(riskIcon)
                TextViewUtils.setPriceLossColors(variationText)
                TextViewUtils.setPriceLossAlertDrawable(nameText)
            } else {
                TextViewUtils.setPriceGainAlertImages(riskIcon)
                TextViewUtils.setPriceGainColors(variationText)
                TextViewUtils.setPriceGainAlertDrawable(nameText)
            }

            // Both values go through formatRupees and are joined as "net (percent%)". For example,
            // -3.4 and -1.25 appear as the formatted -3.4 followed by the formatted -1.25 in
            // brackets with a percent sign.
            variationText.text = "${
                NumberFormatUtils.formatRupees(
                    model.netChange.toString()
                )
            } (${
                NumberFormatUtils.formatRupees(
                    model.percentChange.toString()
                )
            }%)"
        }

    }
}
