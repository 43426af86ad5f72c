/*
 * Shows a growing list of MarketStockItem rows in a RecyclerView and reports taps through
 * mListener with the tapped item and its view. Callers feed data with addItems and empty it with
 * clearItems; both change stockItems and call notifyDataSetChanged, so every visible row is
 * rebound. Each row is inflated in onCreateViewHolder and keeps its child views in a
 * StockViewHolder. bind fills in name, price, change and volume, and picks loss or gain styling
 * from the sign of the net change.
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

class StocksAdapter(var context: Context, val mListener: (MarketStockItem, View) -> Unit) :
    RecyclerView.Adapter<StocksAdapter.StockViewHolder>() {

    /**
     * Nullable in type but created non-null here; getItemCount and onBindViewHolder dereference it
     * with !!, so it must never be set to null.
     */
    internal var stockItems: java.util.ArrayList<MarketStockItem>? = java.util.ArrayList()

    override fun getItemCount(): Int {
        return stockItems!!.size
    }

    fun clearItems() {
        stockItems?.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StockViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val stockItem = stockItems!![position]
        holder.bind(stockItem)
        // The listener reads the list when tapped, using the position from this bind; both
        // mutators call notifyDataSetChanged, so rows are rebound with fresh positions after every
        // change.
        holder.itemView.setOnClickListener { v: View ->
            mListener(stockItems!![position], v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.active_stocks_items_linear, parent, false)
        return StockViewHolder(view)
    }

    /**
     * Appends rather than replaces, so each paging call adds to what is shown and repeated items
     * are kept; call clearItems first to start over.
     */
    fun addItems(lists: java.util.ArrayList<MarketStockItem>) {
        stockItems?.addAll(lists)
        notifyDataSetChanged()
    }

    /**
     * Inner so that bind can reach the adapter's context and the holder can call
     * notifyDataSetChanged.
     */
    inner class StockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var nameText: TextView
        private var priceText: TextView
        private var variationText: TextView
        private var volumeText: TextView
        private var riskIcon: ImageView
        private var logoView: ImageView

        init {
            itemView.setOnClickListener { refreshAdapter(adapterPosition) }
            nameText = itemView.findViewById(R.id.tv_active_stock_name)
            priceText = itemView.findViewById(R.id.tv_active_stock_price)
            variationText = itemView.findViewById(R.id.tv_stock_variation)
            volumeText = itemView.findViewById(R.id.tv_value_volume)
            riskIcon = itemView.findViewById(R.id.ic_risk)
            logoView = itemView.findViewById(R.id.image_logo_background)
        }

        private fun refreshAdapter(adapterPosition: Int) {
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: MarketStockItem) {
            Glide.with(context).asBitmap().load(suggestions.imageUrl).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1).into(logoView)
            logoView.clipToOutline = true
            nameText.text = suggestions.displayName
            priceText.text =  NumberFormatUtils.formatRupees(suggestions.price.toString())

            // The sign is read from the text form: a netChange of -2.5 gives "-2.5" and loss
            // styling, while 0 or 3.1 take the gain branch.
            if (suggestions.netChange.toString().startsWith('-', true)) {
                TextViewUtils.setPriceLossAlertImages(riskIcon)
                TextViewUtils.setPriceLossColors(variationText)
                TextViewUtils.setPriceLossAlertDrawable(nameText)
            } else {
                TextViewUtils.setPriceGainAlertImages(riskIcon)
                TextViewUtils.setPriceGainColors(variationText)
                TextViewUtils.setPriceGainAlertDrawable(nameText)

            }


            // Reads as change, then percent: netChange -2.5 and percentChange -1.2 give the
            // formatted -2.5 followed by the formatted -1.2 in brackets with a percent sign.
            variationText.text =  NumberFormatUtils.formatRupees(suggestions.netChange.toString()) + " (" +
                    NumberFormatUtils.formatRupees(suggestions.percentChange.toString()) + "%)"
            val volumeString = suggestions.volume
            if (volumeString!!.length > 0) {
                if (volumeString.toDouble() > 0) {
                    // Truncates toward zero, so "1234567.8" becomes 1234567 before short
                    // formatting; zero or negative volumes show "--" instead.
                    val volume = suggestions.volume.toString().toDouble().toInt()
                    val quotientLakhs = if (volume < 1_000_000) volume / 1000 else volume / 1_000_000
                    volumeText.text =
                        NumberFormatUtils.formatShortDecimal(volume.toLong())
                } else {
                    volumeText.text = "--"
                }
            } else {
                volumeText.text = "--"
            }
        }

    }
}
