/*
 * Shows up to five losing stock rows in a RecyclerView, each with a round logo, name, price,
 * volume and a net and percent change styled as a gain or a loss. The owner passes both lists to
 * updateStocks, the rows are drawn from looserList, and onBindViewHolder hands each one to the
 * holder's bind. Tapping a row's container first passes the item to the optional onStockClick
 * listener, after setting its exchange from the RIC. It then always calls clickListener, so
 * exchangeType is set only if setOnStockClick ran first.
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

class LooserAdapter(
    private var context: Context,
    private val clickListener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<LooserAdapter.LooserViewHolder>() {
    //  The list of stock items to be displayed
    private val losers = ArrayList<MarketStockItem>()
    private val gainers = ArrayList<MarketStockItem>()

    override fun getItemCount(): Int {
        // Only losers sets the count, capped at five: twelve losers give five rows and two give
        // two.
        return if (losers.size <= 5) losers.size else 5
    }

    fun updateStocks(gainList: ArrayList<MarketStockItem>, looserList: ArrayList<MarketStockItem>) {
        // Both lists are cleared before refilling, so each call fully replaces the earlier
        // contents, and notifyDataSetChanged then rebinds every visible row.
        losers.clear()
        gainers.clear()
        losers.addAll(looserList)
        gainers.addAll(gainList)
        notifyDataSetChanged()
    }


    fun getContext(): Context {
        return context
    }

    override fun onBindViewHolder(holder: LooserViewHolder, position: Int) {
        // position is always below five, so only the first five losers are ever bound.
        val item = losers[position]
        holder.bind(item)
    }

    /* @param parent: ViewGroup, viewType: Int, return LooserViewHolder: description: Create a view holder from xml file */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LooserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_looser_item_linear, parent, false)
        return LooserViewHolder(view)
    }

    /**
     * Stays null until setOnStockClick is called, and while it is null a tap skips assignExchange.
     */
    private var onStockClick: ((MarketStockItem) -> Unit)? = null

    fun setOnStockClick(listener: (MarketStockItem) -> Unit) {
        onStockClick = listener
    }


    // Picks the exchange from the stock's RIC
    private fun assignExchange(item: MarketStockItem) {
        // Any RIC ending in ".BO" maps to BSE. Every other RIC maps to NSI, including a
        // null one, because toString yields "null".
        if (item.ric.toString().endsWith(".BO")) {
            item.exchangeType = "BSE"
        } else {
            item.exchangeType = "NSI"
        }
    }

    /* @param: update position, description: This function will refresh the adapter */
    private fun refreshAdapter(pos: Int) {
        notifyDataSetChanged()
    }

    /* @param: ParentView: View, description: Inner class for view holder manipulation from xml file */
    inner class LooserViewHolder(ParentView: View) : RecyclerView.ViewHolder(ParentView) {
        init {
            //  on item click listener
            ParentView.setOnClickListener {
                // Tapping the root view rebinds every visible row through notifyDataSetChanged.
                refreshAdapter(adapterPosition)
            }
        }

        private var imageLogo: ImageView = ParentView.findViewById(R.id.image_logo_background)
        private var textStockName: TextView =
            ParentView.findViewById(R.id.tv_loss_active_stock_name)
        private var imageType: ImageView = ParentView.findViewById(R.id.ic_risk_loss)
        private var textStockPrice: TextView =
            ParentView.findViewById(R.id.tv_loss_active_stock_price)
        private var textStockGains: TextView = ParentView.findViewById(R.id.tv_stock_loss)
        private var textVolume: TextView = ParentView.findViewById(R.id.tv_volume_value)

        private val containerLayout =
            ParentView.findViewById<RelativeLayout>(R.id.rl_loss_active_stocks)

        @SuppressLint("SetTextI18n")
        fun bind(item: MarketStockItem) {

            // Glide loads the logo through the adapter's stored context, crops it to a circle and
            // shows ic_avatar_1 until the bitmap arrives.
            Glide.with(getContext())
                .asBitmap()
                .load(item.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1)
                .into(imageLogo)
            imageLogo.clipToOutline = true

            // The listener is set again on every bind so a recycled holder reports its current
            // item. exchangeType is written onto that item object itself, so the change stays
            // after the tap.
            containerLayout.setOnClickListener {
                if (onStockClick != null) {
                    assignExchange(item)
                    onStockClick?.invoke(item)


                }
                clickListener(item, it)
            }

            // volume must be non-null or this throws. An empty volume shows "--", as a non-positive
            // one does, so the recycled view never keeps text from an earlier row.
            if (item.volume!!.isNotEmpty()) {
                if (item.volume!!.toDouble() > 0) {
                    // Truncates toward zero, so "2048.9" becomes 2048 before formatShortDecimal
                    // runs.
                    val volumeInThousands = item.volume.toString().toDouble().toInt()

                    val value = if (volumeInThousands < 1000000) {
                        volumeInThousands / 1000
                    } else {
                        volumeInThousands / 1000000

                    }
                    textVolume.text = NumberFormatUtils.formatShortDecimal(volumeInThousands.toLong())
                } else {
                    textVolume.text = "--"
                }
            } else {
                textVolume.text = "--"
            }

            textStockName.text = item.displayName
            textStockPrice.text = NumberFormatUtils.formatRupeesOrZero(item.price.toString())

            // A string comparison, not a numeric one: "-0.8" sorts before "0" since '-' precedes
            // '0' and gets the loss style, while "0.00" or "3.1" get the gain style.
            if (item.percentChange!! < "0") {
                TextViewUtils.setPriceLossStyle(textStockName)
                TextViewUtils.setPriceLossColors(textStockGains)
            } else {
                TextViewUtils.setPriceGainStyle(textStockName)
                TextViewUtils.setPriceGainColors(textStockGains)
            }

            // Shows the net change, then the percent change in brackets with a % sign, both
            // formatted by formatRupees from their string forms.
            textStockGains.text =
                    "${NumberFormatUtils.formatRupees(
                        item.netChange.toString()
                    )} (${NumberFormatUtils.formatRupees(
                        item.percentChange.toString()
                    )}%)"
        }
    }
}
