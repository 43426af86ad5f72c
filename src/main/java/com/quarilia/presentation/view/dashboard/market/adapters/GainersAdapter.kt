/*
 * Shows up to five market stocks as rows, each with a circular logo, name, price, volume and a net
 * and percent change styled as a gain or a loss. setItems replaces the backing list and redraws
 * every row, while getItemCount caps what is shown at five. Tapping a row's change layout first
 * sets the item's exchangeType from its ric, then passes that same item to the listener from
 * setListener, so the listener sees the updated field.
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

class GainersAdapter(val context: Context) : RecyclerView.Adapter<GainersAdapter.GainerViewHolder>() {
    private val list = ArrayList<MarketStockItem>()
    private var listener: ((MarketStockItem) -> Unit)? = null

    override fun getItemCount(): Int {
        // Items past the fifth are kept but never bound: a list of 8 shows rows 0 to 4, and a list
        // of 3 shows all 3.
        return if (list.size <= 5) list.size else 5
    }

    override fun onBindViewHolder(holder: GainerViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.market_shocker_item_linear, parent, false)
        return GainerViewHolder(view)
    }

    fun setListener(listener: (MarketStockItem) -> Unit) {
        this.listener = listener
    }

    /**
     * The given items are copied into the adapter's own list, so later changes to the caller's
     * list show only after another setItems call.
     */
    fun setItems(list: ArrayList<MarketStockItem>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class GainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logoBackground: ImageView = itemView.findViewById(R.id.image_logo_background)
        private val gainStockName: TextView = itemView.findViewById(R.id.tv_gain_active_stock_name)
        private val gainStockPrice: TextView = itemView.findViewById(R.id.tv_gain_active_stock_price)
        private val gainText: TextView = itemView.findViewById(R.id.tv_stock_gain)
        private val gainLayout: RelativeLayout = itemView.findViewById(R.id.rl_active_stocks_gain)
        private val riskIcon: ImageView = itemView.findViewById(R.id.ic_gain_risk)
        private val volumeText = itemView.findViewById<TextView>(R.id.tv_value_volume)

        fun bind(gainStockModel: MarketStockItem) {
            // The logo loads through the adapter's context, as a circle-cropped bitmap with a
            // placeholder while it loads.
            Glide.with(context)
                    .asBitmap()
                    .load(gainStockModel.imageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_avatar_1)
                    .placeholder(R.drawable.ic_avatar_1)
                    .into(logoBackground)
            logoBackground.clipToOutline = true
            // Binding sets a new click handler each time, so a recycled row always acts on the
            // item it now shows.
            gainLayout.setOnClickListener {
                updateExchange(gainStockModel)
                // If setListener was never called, a tap still updates exchangeType and does
                // nothing else.
                if (listener != null) listener!!.invoke(gainStockModel)
            }
            gainStockName.text = gainStockModel.displayName
            gainStockPrice.text = NumberFormatUtils.formatRupeesOrZero(gainStockModel.price)
            // volume must be non-null here, and a non-empty value must parse as a number; only a
            // positive volume is shown, while empty, zero or negative gives "--".
            if (gainStockModel.volume!!.isNotEmpty() && gainStockModel.volume!!
                    .toDouble() > 0
            ) {
                // The parsed volume is cut to an Int before formatting, so "12345678.9" becomes
                // 12345678 and is passed to formatShortDecimal as a Long.
                val volumeValue: Int = gainStockModel.volume.toString().toDouble().toInt()
                var volume = 0
                if (volumeValue < 1000000)
                    volume = volumeValue / 1000
                else
                    volume = volumeValue / 1000000
                volumeText.text = NumberFormatUtils.formatShortDecimal(volumeValue.toLong())
            } else
                volumeText.text = "--"
            // Gain or loss is chosen by a minus sign in percentChange's text, so "-1.25" gives
            // loss styling; both branches build the change text the same way and differ only in
            // icon and colour.
            if (gainStockModel.percentChange!!.toString().contains('-', true)) {
                TextViewUtils.setPriceLossAlertImages(riskIcon)
                TextViewUtils.setPriceLossColors(gainText)
                gainText.text = NumberFormatUtils.formatRupees(
                        gainStockModel.netChange
                ) + " (" + NumberFormatUtils.formatRupees(gainStockModel.percentChange) + "%)"
            } else {
                TextViewUtils.setPriceGainAlertImages(riskIcon)
                TextViewUtils.setPriceGainColors(gainText)
                gainText.text = NumberFormatUtils.formatRupees(
                        gainStockModel.netChange
                ) + " (" + NumberFormatUtils.formatRupees(gainStockModel.percentChange) + "%)"
            }
        }
    }

   /**
    * A ric ending in ".BO" maps to BSE; every other ric maps to NSI. The check is case-sensitive,
    * and a null ric reads as "null", so it gives NSI.
    */
   private fun updateExchange(modal: MarketStockItem) {
        if(modal.ric.toString().endsWith(".BO") == true){
            modal.exchangeType = "BSE"
        }

        else{
            modal.exchangeType = "NSI"
        }
    }
}
