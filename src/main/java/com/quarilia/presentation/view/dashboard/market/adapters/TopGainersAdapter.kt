/*
 * Shows up to five stocks from one list in a RecyclerView. Each row has a circular logo, the name,
 * the current price, the stock's high under a fixed "52 Wk High" label, and a net and percent
 * change coloured by sign. updateItems copies a new list into gainList and redraws, while
 * getItemCount caps the rows at five for onBindViewHolder. Tapping a row's inner layout, once
 * setOnItemClickListener has set a listener, stamps the stock's exchange type from its RIC before
 * passing the stock on. Tapping the row itself redraws the whole list.
 */
package com.quarilia.presentation.view.dashboard.market.adapters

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

class TopGainersAdapter(
    type: String,
    var context: Context,
    private val mListener: (MarketStockItem, View) -> Unit
) :
    RecyclerView.Adapter<TopGainersAdapter.GainViewHolder>() {

    /**
     * The adapter's own copy, refilled by updateItems and read by both the count and binding.
     */
    private var gainList: ArrayList<MarketStockItem> = ArrayList()
    /**
     * Stays null until setOnItemClickListener runs. Until then, inner-layout taps are ignored.
     */
    private var itemClickListener: ((MarketStockItem) -> Unit)? = null

    /**
     * Caps the rows at five: 2 items give 2 rows, and 8 items give 5.
     */
    override fun getItemCount(): Int {
        if (gainList.size <= 5)
            return gainList.size
        return 5
    }


    inner class GainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logoImage: ImageView = itemView.findViewById(R.id.image_logo_background)
        private val tvStockName: TextView = itemView.findViewById(R.id.tv_gain_active_stock_name)
        /**
         * This view, found by the volume id, shows the stock's high in bind. tvLastTradePrice
         * below shows the current price.
         */
        private val tvPriceValue: TextView = itemView.findViewById(R.id.tv_value_volume)
        private val tvLastTradePrice: TextView =
            itemView.findViewById(R.id.tv_gain_active_stock_price)
        private val tvGainStock: TextView = itemView.findViewById(R.id.tv_stock_gain)
        private val rlGainStock: RelativeLayout = itemView.findViewById(R.id.rl_active_stocks_gain)
        private val ivStockRisk: ImageView = itemView.findViewById(R.id.ic_gain_risk)
        /**
         * The label view that bind sets to the fixed "52 Wk High" text.
         */
        private val tvSpaceInfo: TextView = itemView.findViewById(R.id.tv_label_volume)

        init {
            // A tap on the row itself redraws every bound row through notifyAdapter.
            itemView.setOnClickListener {
                notifyAdapter(adapterPosition)
            }
        }

        /**
         * Ignores the position and redraws the whole adapter.
         */
        private fun notifyAdapter(it: Int) {
            notifyDataSetChanged()
        }
        @SuppressLint("SetTextI18n")
        fun bind(stock: MarketStockItem) {
            // Loads the logo as a circle-cropped bitmap, with the avatar placeholder shown until
            // the load finishes.
            Glide.with(context)
                .asBitmap()
                .load(stock.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1)
                .into(logoImage)

            logoImage.clipToOutline = true


            // Rebound on each bind so the handler refers to the stock this reused row currently
            // shows.
            rlGainStock.setOnClickListener {
                itemClickListener?.let { listener ->
                    updateExchange(stock)
                    listener.invoke(stock)
                }

            }
            tvStockName.text = stock.displayName
            // price and high pass to formatRupeesOrZero as their toString text, so a null field
            // arrives as "null".
            tvLastTradePrice.text = NumberFormatUtils.formatRupeesOrZero(stock.price.toString())
            tvPriceValue.text = NumberFormatUtils.formatRupeesOrZero(stock.high.toString())
            // This is a string comparison: any text starting with '-' sorts below "0" and counts
            // as a loss, so "-2.1" is a loss and "0" or "1.5" a gain. A null percentChange throws.
            if (stock.percentChange!!.compareTo("0") < 0) {
                TextViewUtils.setPriceLossAlertDrawable(tvStockName)
                TextViewUtils.setPriceLossColors(tvGainStock)
            } else {
                TextViewUtils.setPriceGainAlertDrawable(tvStockName)
                TextViewUtils.setPriceGainColors(tvGainStock)
            }

            tvSpaceInfo.text = "52 Wk High"
            // Both figures go through formatRupees and are joined as "net (percent%)".
            tvGainStock.text =
                "${NumberFormatUtils.formatRupees(stock.netChange.toString())} (${
                    NumberFormatUtils.formatRupees(
                        stock.percentChange.toString()
                    )
                }%)"
        }
    }

    // Picks the exchange from the RIC suffix
    private fun updateExchange(stock: MarketStockItem) {
        // The text must end in ".BO" and is case-sensitive. A null ric becomes
        // "null" and so maps to "NSI".
        stock.exchangeType =
            if (stock.ric.toString().endsWith(".BO")) "BSE" else "NSI"
    }

    /**
     * Clears and then copies, so later edits to the caller's list don't reach the adapter until
     * the next call.
     */
    fun updateItems(gainList: ArrayList<MarketStockItem>) {
        this.gainList.clear()
        this.gainList.addAll(gainList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GainViewHolder, position: Int) {
        // position is always below gainList.size, because getItemCount never exceeds it.
        val item = gainList[position]
        holder.bind(item)
    }

    /**
     * Inflates the row with parent only for layout params, leaving RecyclerView to attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_markets_items_linear, parent, false)
        return GainViewHolder(view)
    }

    /**
     * Replaces any earlier listener. Rows already bound use the new one on their next tap.
     */
    fun setOnItemClickListener(listener: (MarketStockItem) -> Unit) {
        itemClickListener = listener
    }
}
