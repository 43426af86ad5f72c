/*
 * Shows stock rows for a 52-week-high list. It reuses the volume row layout, putting the high
 * price in the volume slot and "52 Wk High" in its label. addItems appends rows and clearItems
 * empties the list, and both refresh every row. onBindViewHolder binds the item and then sets a
 * row click listener that calls clickListener with the item and the view. bind loads the logo and
 * fills in the name, price, high and change, and it picks loss or gain styling from the sign of
 * the net change.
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

class WeekHighStocksAdapter(
    var context: Context,
    val clickListener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<WeekHighStocksAdapter.WeekHighStockViewHolder>() {
    /**
     * Rows in display order. addItems does not replace earlier entries, so clearItems must run
     * first when loading a fresh list.
     */
    private val items = ArrayList<MarketStockItem>()

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WeekHighStockViewHolder, position: Int) {
        holder.bind(items[position])
        // This listener replaces the one set in the holder's init block, so a tap on the row
        // reaches clickListener. On a tap, the lambda reads items at the position given to this
        // bind call.
        holder.itemView.setOnClickListener {
            clickListener(items[position], it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHighStockViewHolder {
        return WeekHighStockViewHolder(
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

    inner class WeekHighStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                handleClick(adapterPosition)
            }
        }

        private fun handleClick(position: Int) {
            notifyDataSetChanged()
        }

        private val nameText: TextView = itemView.findViewById(R.id.tv_active_stock_name)
        private val priceText: TextView = itemView.findViewById(R.id.tv_active_stock_price)
        private val volumeText: TextView = itemView.findViewById(R.id.tv_value_volume)
        private val variationText: TextView = itemView.findViewById(R.id.tv_stock_variation)
        private val riskIcon: ImageView = itemView.findViewById(R.id.ic_risk)
        private val layout: RelativeLayout = itemView.findViewById(R.id.rl_active_stocks)
        private val labelText: TextView = itemView.findViewById(R.id.tv_label_volume)
        private val logoImage: ImageView = itemView.findViewById(R.id.image_logo_background)

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: MarketStockItem) {
            // Loads the logo as a circle crop with a placeholder while the image loads. A later
            // bind of the same holder starts a new load into the same view.
            Glide.with(context)
                .load(suggestions.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1)
                .into(logoImage)
            logoImage.clipToOutline = true

            nameText.text = suggestions.displayName
            priceText.text = NumberFormatUtils.formatRupeesOrZero(
                suggestions.price
            )

            // A null net change turns into the text "null", which has no leading minus, so it gets
            // gain styling. A value such as "-0.75" gets loss styling.
            if(suggestions.netChange.toString().startsWith('-', ignoreCase = true)) {
                TextViewUtils.setPriceLossAlertImages(riskIcon)
                TextViewUtils.setPriceLossColors(variationText)
                TextViewUtils.setPriceLossAlertDrawable(nameText)
            } else {
                TextViewUtils.setPriceGainAlertImages(riskIcon)
                TextViewUtils.setPriceGainColors(variationText)
                TextViewUtils.setPriceGainAlertDrawable(nameText)
            }
            // When high is null, volumeText shows the formatted zero value.
            volumeText.text = NumberFormatUtils.formatRupeesOrZero(
                suggestions.high ?: "0.00"
            )

            // The result reads as the formatted net change, then the formatted percent change in
            // brackets followed by a percent sign.
            variationText.text = "${
                NumberFormatUtils.formatRupees(suggestions.netChange)
            } (${
                NumberFormatUtils.formatRupees(suggestions.percentChange)
            }%)"
            // The row layout is shared with GainStocksAdapter, which never sets this label, so
            // this list writes its own caption on each bind.
            labelText.text = "52 Wk High"
        }
    }
}
