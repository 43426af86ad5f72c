/*
 * Uses the same row layout and list handling as a gainer list, but relabels the right-hand column
 * as a 12-day SMA and shows averagePrice there instead of volume. stockItems is public, so callers
 * may also replace it directly, while addItems and clearItems change it in place and redraw every
 * row. Row taps pass the item and the tapped view to the constructor's listener.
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

class StockListAdapter(
    var context: Context,
    val listener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<StockListAdapter.StockViewHolder>() {

        var stockItems: ArrayList<MarketStockItem>? = ArrayList()

        override fun getItemCount(): Int {
            // stockItems must be non-null whenever the RecyclerView asks for the count, because !!
            // throws on null.
            return stockItems!!.size
        }

        fun clearItems() {
            stockItems?.clear()
            // Clears in place, so a list assigned to stockItems from outside is emptied too.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
            holder.bind(stockItems!![position])
            holder.itemView.setOnClickListener {
                // position is captured at bind time and the list is read at tap time, so the list
                // must still hold that index.
                listener(stockItems!![position], it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.active_stocks_items_linear, parent, false)
            return StockViewHolder(view)
        }

        fun addItems(lists: ArrayList<MarketStockItem>){
            // Appends and keeps duplicates; call clearItems first to replace the contents.
            stockItems?.addAll(lists)
            notifyDataSetChanged()
        }

        inner class StockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameText = itemView.findViewById<TextView>(R.id.tv_active_stock_name)
            private val priceText = itemView.findViewById<TextView>(R.id.tv_active_stock_price)
            private val variationText = itemView.findViewById<TextView>(R.id.tv_stock_variation)
            private val volumeText = itemView.findViewById<TextView>(R.id.tv_value_volume)
            private val volumeLabel = itemView.findViewById<TextView>(R.id.tv_label_volume)
            private val riskIcon = itemView.findViewById<ImageView>(R.id.ic_risk)
            private val logoImage = itemView.findViewById<ImageView>(R.id.image_logo_background)

            init{
                itemView.setOnClickListener { refresh(adapterPosition) }
            }

            /**
             * Rebinds every row; the position argument is not used.
             */
            private fun refresh(position: Int) {
                notifyDataSetChanged()
            }

            @SuppressLint("SetTextI18n")
            fun bind(suggestions: MarketStockItem) {
                // The image and gain or loss styling come from the list entry at the holder's
                // adapterPosition, while the texts come from the passed item; both describe the
                // same entry when that position matches the one being bound.
                val c1 = stockItems!![adapterPosition]
                Glide.with(context).asBitmap().load(c1.imageUrl)
                    .apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_avatar_1)
                    .into(logoImage)
                logoImage.clipToOutline = true
                // A null netChange becomes the text "null", which has no minus sign, so it gets
                // gain styling; "-0.8" gets loss styling.
                if (c1.netChange.toString().contains("-")) {
                    TextViewUtils.setPriceLossColors(variationText)
                    TextViewUtils.setPriceLossAlertDrawable(nameText)
                    TextViewUtils.setPriceLossAlertImages(riskIcon)
                } else {
                    TextViewUtils.setPriceGainColors(variationText)
                    TextViewUtils.setPriceGainAlertDrawable(nameText)
                    TextViewUtils.setPriceGainAlertImages(riskIcon)
                }
                nameText.text = suggestions.displayName
                // price is turned into text first, so a null price reaches formatRupees as "null".
                priceText.text = NumberFormatUtils.formatRupees(suggestions.price.toString())
                variationText.text =
                    NumberFormatUtils.formatRupees(suggestions.netChange) + " (" + NumberFormatUtils.formatRupees(
                        suggestions.percentChange
                    ) + "%)"
                // Every row of this list relabels the volume column.
                volumeLabel.text = "12 days SMA"
                // When yhigh is null, volumeText is cleared.
                if (suggestions.yhigh !== null) {
                    // Only yhigh is tested here, so averagePrice reaches formatRupees as text,
                    // which is "null" when averagePrice is null.
                    volumeText.text =
                        NumberFormatUtils.formatRupees(suggestions.averagePrice.toString()).toString()
                } else {
                    volumeText.text = ""
                }
            }
        }
    }
