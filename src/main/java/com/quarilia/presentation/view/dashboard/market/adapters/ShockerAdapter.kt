/*
 * Shows up to five stocks from one list in a RecyclerView. Each row has a circular logo, the name,
 * the price, a net and percent change, and a risk icon and colour chosen by the percent's sign. A
 * value also appears under a fixed "12 days SMA" label. updateItems copies a new list in and
 * redraws all rows, while getItemCount caps the rows at five. A tap on a row's inner layout, once
 * setOnItemClickListener has given a listener, first sets the stock's exchange type from its RIC
 * and then hands the stock on.
 */
package com.quarilia.presentation.view.dashboard.market.adapters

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

class ShockerAdapter(
    var context: Context
) :
    RecyclerView.Adapter<ShockerAdapter.ShockerViewHolder>() {

    /**
     * Filled only through updateItems, which clears it and copies the caller's items in.
     */
    private var items: ArrayList<MarketStockItem> = ArrayList()
    /**
     * While this is null, taps on a row do nothing and leave the exchange type untouched.
     */
    private var itemClickListener: ((MarketStockItem) -> Unit)? = null

    /**
     * Returns the size for up to five items and 5 beyond that. For example, 3 items give 3 rows
     * and 9 give 5.
     */
    override fun getItemCount(): Int {
        return if (items.size <= 5)
            items.size
        else 5
    }


    inner class ShockerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logoImage: ImageView = itemView.findViewById(R.id.image_logo_background)
        private val tvStockName: TextView = itemView.findViewById(R.id.tv_gain_active_stock_name)
        private val tvPriceValue: TextView =
            itemView.findViewById(R.id.tv_gain_active_stock_price)
        private val tv_stock_gain: TextView = itemView.findViewById(R.id.tv_stock_gain)
        private val rlGainStock: RelativeLayout = itemView.findViewById(R.id.rl_active_stocks_gain)
        private val ivStockRisk: ImageView = itemView.findViewById(R.id.ic_gain_risk)
        private val tvLastTradePrice: TextView =
            itemView.findViewById(R.id.tv_value_volume)
        /**
         * bind sets this label view's text, not a value.
         */
        private val tvSpaceInfo: TextView = itemView.findViewById(R.id.tv_label_volume)

        /**
         * Every view is set on each call because rows are reused and would otherwise keep an
         * earlier stock's values.
         */
        fun bind(stock: MarketStockItem) {
            Glide.with(context)
                .asBitmap()
                .load(stock.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1)
                .into(logoImage)

            logoImage.clipToOutline = true
            // Set again on every bind so the handler captures the stock currently shown in this
            // reused row.
            rlGainStock.setOnClickListener {
                itemClickListener?.let { listener ->
                    updateExchange(stock)
                    listener.invoke(stock)
                }

            }
            // netChange and percentChange go straight to formatRupees here, without toString, and
            // are joined as "net (percent%)".
            tv_stock_gain.text =
                "${NumberFormatUtils.formatRupees(stock.netChange)} (${
                    NumberFormatUtils.formatRupees(
                        stock.percentChange
                    )
                }%)"
            tvStockName.text = stock.displayName
            tvPriceValue.text = NumberFormatUtils.formatRupeesOrZero(stock.price.toString())
            // Only a null volume is blanked. Any other value is formatted from its string form.
            if (stock.volume != null) {
                tvLastTradePrice.text = NumberFormatUtils.formatRupeeWholeStrict(stock.volume.toString())
            } else {
                tvLastTradePrice.text = ""
            }
            // Loss is chosen when the percent text contains a minus sign anywhere, so "-0.4" is a
            // loss and "0.4" a gain. ignoreCase has no effect on '-'. A null percentChange throws
            // at the !!.
            if (stock.percentChange!!.toString().contains('-', true)) {
                TextViewUtils.setPriceLossAlertImages(ivStockRisk)
                TextViewUtils.setPriceLossColors(tv_stock_gain)
            } else {
                TextViewUtils.setPriceGainAlertImages(ivStockRisk)
                TextViewUtils.setPriceGainColors(tv_stock_gain)
            }
            tvSpaceInfo.text = "12 days SMA"

            // When yhigh is present, the formatted averagePrice replaces the volume text set
            // above. When yhigh is null, the volume text stays.
            if (stock.yhigh != null) {
                tvLastTradePrice.text =
                    NumberFormatUtils.formatRupees(stock.averagePrice.toString()).toString()
            }
        }
    }

    // Picks the exchange from the RIC suffix
    private fun updateExchange(stock: MarketStockItem) {
        // The text must end in ".BO" and must match case. A null ric gives "null", hence
        // "NSI".
        stock.exchangeType =
            if (stock.ric.toString().endsWith(".BO")) "BSE" else "NSI"
    }

    /**
     * Copies into the adapter's own list, then redraws every row.
     */
    fun updateItems(list: ArrayList<MarketStockItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ShockerViewHolder, position: Int) {
        // getItemCount keeps position below both five and items.size.
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Inflates the row without attaching it, because RecyclerView adds the view later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShockerViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.market_shocker_item_linear, parent, false)
        return ShockerViewHolder(view)
    }

    /**
     * Replaces any earlier listener. Bound rows read the field at tap time, so the new listener
     * applies to them at once.
     */
    fun setOnItemClickListener(listener: (MarketStockItem) -> Unit) {
        itemClickListener = listener
    }
}
