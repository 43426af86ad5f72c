/*
 * Shows stock rows for a 52-week-low list in the same row layout as the volume list. The volume
 * slot holds the low price and the label reads "52 Wk Low". Rows come in through addItems, which
 * appends, and go out through clearItems, and each call refreshes the whole list. onBindViewHolder
 * binds the item and then installs a tap listener that passes the item and the tapped view to
 * clickListener. bind sets the logo, name, price, low and change, and it styles the row as a loss
 * or a gain according to the net change's leading sign.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter

import android.annotation.SuppressLint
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
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class WeekLowStocksAdapter(
    var context: Context,
    val clickListener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<WeekLowStocksAdapter.WeekLowStockViewHolder>() {
    /**
     * Rows in display order. Appending keeps any earlier entries and duplicates until clearItems
     * is called.
     */
    private val items = ArrayList<MarketStockItem>()

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WeekLowStockViewHolder, position: Int) {
        holder.bind(items[position])
        // Overrides the holder's init listener on every bind, so taps go to clickListener with the
        // item at this bind's position.
        holder.itemView.setOnClickListener {
            clickListener(items[position], it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekLowStockViewHolder {
        return WeekLowStockViewHolder(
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

    inner class WeekLowStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
        private val labelText: TextView = itemView.findViewById(R.id.tv_label_volume)
        private val logoImage: ImageView = itemView.findViewById(R.id.image_logo_background)

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: MarketStockItem) {
            // The circle-cropped logo loads in the background. The placeholder shows until it
            // arrives, and rebinding a recycled holder starts a new load into the same ImageView.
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

            // Only a leading minus, for example "-12.10", selects the loss icon, colour and name
            // drawable. Zero, positive values and a null net change (which turns into "null") all
            // get the gain set.
            if(suggestions.netChange.toString().startsWith('-', ignoreCase = true)) {
                TextViewUtils.setPriceLossAlertImages(riskIcon)
                TextViewUtils.setPriceLossColors(variationText)
                TextViewUtils.setPriceLossAlertDrawable(nameText)
            } else {
                TextViewUtils.setPriceGainAlertImages(riskIcon)
                TextViewUtils.setPriceGainColors(variationText)
                TextViewUtils.setPriceGainAlertDrawable(nameText)
            }
            // When low is null, volumeText shows the "0.00" fallback.
            volumeText.text = NumberFormatUtils.formatRupeesOrZero(
                suggestions.low ?: "0.00"
            )

            // Joins the two formatRupees results as "net (percent%)".
            variationText.text = "${
                NumberFormatUtils.formatRupees(suggestions.netChange)
            } (${
                NumberFormatUtils.formatRupees(suggestions.percentChange)
            }%)"

            // The caption is written here because the shared layout's label is left unchanged by
            // GainStocksAdapter.
            labelText.text = "52 Wk Low"
        }
    }
}
