/*
 * Shows up to five stocks from the gainer list in a RecyclerView. Each row has a circular logo,
 * the name, the price, a short-formatted volume, and a net and percent change coloured by sign.
 * updateItems refills both held lists in place and redraws every row, while getItemCount and
 * onBindViewHolder both work from gainList alone. Tapping a row's inner layout sets the stock's
 * exchange type from its RIC and then passes the stock to the listener from
 * setOnItemClickListener. Tapping the row itself redraws the list.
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

class GainersLosersAdapter(
    var context: Context,
    private val mListener: (MarketStockItem, View) -> Unit
) :
    RecyclerView.Adapter<GainersLosersAdapter.GainersLosersViewHolder>() {

    /**
     * Drives both the row count and binding. updateItems refills this same list instead of
     * swapping in the caller's reference.
     */
    private var gainList: ArrayList<MarketStockItem> = ArrayList()
    /**
     * updateItems refills this list alongside gainList, from its second argument.
     */
    private var looserList: ArrayList<MarketStockItem> = ArrayList()
    /**
     * Stays null until setOnItemClickListener runs. While it is null, taps on a row's inner layout
     * do nothing, and the exchange type is left as it was.
     */
    private var itemClickListener: ((MarketStockItem) -> Unit)? = null

    /**
     * Caps the rows at five: sizes 0 to 4 return themselves, and any larger size, such as 12,
     * returns 5. Every position handed to onBindViewHolder therefore stays below gainList.size.
     */
    override fun getItemCount(): Int {
        if (gainList.size <= 4)
            return gainList.size
        return 5
    }


    /**
     * Views are looked up once when the holder is created. bind refills them each time
     * RecyclerView reuses the row for another stock.
     */
    inner class GainersLosersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logoImage: ImageView = itemView.findViewById(R.id.image_logo_background)
        private val tvStockName: TextView = itemView.findViewById(R.id.tv_gain_active_stock_name)
        private val tvPriceValue: TextView =
            itemView.findViewById(R.id.tv_gain_active_stock_price)
        private val tvGainStock: TextView = itemView.findViewById(R.id.tv_stock_gain)
        private val rlGainStock: RelativeLayout = itemView.findViewById(R.id.rl_active_stocks_gain)
        private val ivStockRisk: ImageView = itemView.findViewById(R.id.ic_gain_risk)
        /**
         * Despite its name, bind fills this view with the traded volume.
         */
        private val tvLastTradePrice: TextView =
            itemView.findViewById(R.id.tv_volume_value)

        init {
            // A tap anywhere on the row redraws every bound row through notifyAdapter.
            itemView.setOnClickListener {
                notifyAdapter(adapterPosition)
            }
        }

        /**
         * Redraws all rows whatever position is passed in.
         */
        private fun notifyAdapter(it: Int) {
            notifyDataSetChanged()
        }
        @SuppressLint("SetTextI18n")
        fun bind(stock: MarketStockItem) {
            // Glide loads the logo as a bitmap and crops it to a circle. It shows the avatar
            // placeholder until the image arrives.
            Glide.with(context)
                .asBitmap()
                .load(stock.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1)
                .into(logoImage)

            logoImage.clipToOutline = true
            logoImage.clipToOutline = true
            // The click handler is set again on every bind, so it captures the stock this reused
            // row now shows and not an earlier one.
            rlGainStock.setOnClickListener {
                itemClickListener?.let { listener ->
                    updateExchange(stock)
                    listener.invoke(stock)
                }

            }
            // volume is text. A null value throws at the !!, empty or non-positive text shows
            // "--", and text that isn't a number throws NumberFormatException.
            if (stock.volume!!.isNotEmpty()) {
                if (stock.volume!!.toDouble() > 0) {
                    // Parses to Double and truncates toward zero, so "1234.9" becomes 1234. Values
                    // past Int range clamp to Int.MAX_VALUE before the Long conversion below.
                    val volume = stock.volume.toString().toDouble().toInt()
                    // the scaled value is not used; the full volume is formatted
                    if (volume < 1000000)
                        volume / 1000
                    else
                        volume / 1000000
                    tvLastTradePrice.text = NumberFormatUtils.formatShortDecimal(volume.toLong())
                } else
                    tvLastTradePrice.text = "--"
            } else
                tvLastTradePrice.text = "--"
            tvStockName.text = stock.displayName
            tvPriceValue.text = NumberFormatUtils.formatRupeesOrZero(stock.price.toString())
            // This is a string comparison, not a numeric one. '-' sorts below '0', so "-1.2"
            // counts as a loss, while "0", "0.5" and "3.1" count as gains. A null percentChange
            // throws.
            if (stock.percentChange!!.compareTo("0") < 0) {
                TextViewUtils.setPriceLossAlertDrawable(tvStockName)
                TextViewUtils.setPriceLossColors(tvGainStock)
            } else {
                TextViewUtils.setPriceGainAlertDrawable(tvStockName)
                TextViewUtils.setPriceGainColors(tvGainStock)
            }
            // Builds text of the form "net (percent%)". toString turns a null field into the text
            // "null" before formatRupees sees it.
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
        // The text must end in ".BO" and is case-sensitive. A null ric becomes "null" and
        // maps to "NSI".
        stock.exchangeType =
            if (stock.ric.toString().endsWith(".BO")) "BSE" else "NSI"
    }

    /**
     * Clears and then copies, so the adapter keeps its own lists. Later changes to the caller's
     * lists don't show until updateItems runs again.
     */
    fun updateItems(
        gainList: ArrayList<MarketStockItem>,
        looserList: ArrayList<MarketStockItem>
    ) {
        this.looserList.clear()
        this.gainList.clear()
        this.looserList.addAll(looserList)
        this.gainList.addAll(gainList)
        // Redraws every row, since nothing tracks which items changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GainersLosersViewHolder, position: Int) {
        // Indexes gainList, matching the count getItemCount derives from that same list.
        val item = gainList[position]
        holder.bind(item)
    }

    /**
     * Inflates the row with parent for layout params but doesn't attach it, because RecyclerView
     * adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainersLosersViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_gainer_looser_item_linear, parent, false)
        return GainersLosersViewHolder(view)
    }

    /**
     * Replaces any earlier listener. Rows already bound read this field when tapped, so they pick
     * up the new listener without rebinding.
     */
    fun setOnItemClickListener(listener: (MarketStockItem) -> Unit) {
        itemClickListener = listener
    }
}
