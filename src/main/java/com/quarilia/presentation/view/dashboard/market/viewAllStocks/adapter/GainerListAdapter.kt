/*
 * Shows market stocks in a RecyclerView, one row per MarketStockItem, with a circular logo, name,
 * price, volume and a net and percent change styled as a gain or a loss. Callers fill the list
 * through addItems and empty it through clearItems, and each call redraws every row. Row taps pass
 * the item and the tapped view to the constructor's listener.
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

class GainerListAdapter(
    var context: Context,
    val listener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<GainerListAdapter.GainerViewHolder>() {
    /**
     * Starts as the constructor listener and serves the inner row layout in bind; being nullable,
     * bind calls it through a safe call.
     */
    private var clickListener: ((MarketStockItem, View) -> Unit)? = listener
    private var stockItems: ArrayList<MarketStockItem>? = ArrayList()
    override fun getItemCount(): Int {
        // Returns 0 instead of throwing when stockItems is null.
        return if (stockItems != null) stockItems!!.size else 0
    }

    fun clearItems() {
        // Empties the backing list in place; the full notifyDataSetChanged then removes every row.
        stockItems?.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GainerViewHolder, position: Int) {
        holder.bind(stockItems!![position])
        // The lambda captures position and reads the list only when tapped, so the list must still
        // hold an entry at that index; every list change here is followed by notifyDataSetChanged,
        // which rebinds the rows.
        holder.itemView.setOnClickListener {
            listener(stockItems!![position], it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.active_stocks_items_linear, parent, false)
        return GainerViewHolder(view)
    }
    fun addItems(lists: ArrayList<MarketStockItem>){
        // Appends rather than replaces and keeps duplicates; call clearItems first to show a fresh
        // list.
        stockItems?.addAll(lists)
        notifyDataSetChanged()
    }
    inner class GainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText = itemView.findViewById<TextView>(R.id.tv_active_stock_name)
        private val priceText = itemView.findViewById<TextView>(R.id.tv_active_stock_price)
        private val variationText = itemView.findViewById<TextView>(R.id.tv_stock_variation)
        private val rowLayout = itemView.findViewById<RelativeLayout>(R.id.rl_active_stocks)
        private val riskIcon = itemView.findViewById<ImageView>(R.id.ic_risk)
        private val volumeText = itemView.findViewById<TextView>(R.id.tv_value_volume)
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
        fun bind(gainStockModel: MarketStockItem) {
            // Loads the logo as a circle-cropped bitmap and shows ic_avatar_1 until it arrives;
            // Glide.with(context) ties the request to that context's lifecycle.
            Glide.with(context).asBitmap().load(gainStockModel.imageUrl)
                .apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_avatar_1)
                .into(logoImage)
            logoImage.clipToOutline = true
            // The item is captured on each bind, so a recycled holder reports the item it last
            // showed.
            rowLayout.setOnClickListener {
                clickListener?.invoke(
                    gainStockModel,
                    it
                )
            }
            if(gainStockModel.volume!!.isNotEmpty()) {
                if (gainStockModel.volume!!.toDouble()>0 ) {
                    // toInt drops the fraction, so "2500000.7" reaches formatShortDecimal as
                    // 2500000L.
                    val volume = gainStockModel.volume.toString().toDouble().toInt()
                    val num = if (volume < 1000000) volume / 1000 else volume / 1000000
                    volumeText.text =
                        NumberFormatUtils.formatShortDecimal(volume.toLong())
                }else {
                    volumeText.text = "--"
                }
            } else {
                volumeText.text = "--"
            }
            nameText.text = gainStockModel.displayName
            priceText.text = NumberFormatUtils.formatRupeesOrZero(gainStockModel.price)
            // Any minus sign selects loss styling for the icon, change text and name, as with
            // "-3.5"; "3.5" or "0" selects gain styling, and netChange must be non-null.
            if (gainStockModel.netChange!!.toString().contains('-', true)) {
                TextViewUtils.setPriceLossAlertImages(riskIcon)
                TextViewUtils.setPriceLossColors(variationText)
                TextViewUtils.setPriceLossAlertDrawable(nameText)
            } else {
                TextViewUtils.setPriceGainAlertImages(riskIcon)
                TextViewUtils.setPriceGainColors(variationText)
                TextViewUtils.setPriceGainAlertDrawable(nameText)
            }
            // Formatted net change, then the formatted percent change in parentheses followed by
            // "%".
            variationText.text =
                NumberFormatUtils.formatRupees(gainStockModel.netChange) + " (" + NumberFormatUtils.formatRupees(
                    gainStockModel.percentChange
                ) + "%)"
        }
    }
}
