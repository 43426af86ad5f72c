/*
 * Shows up to five market stock rows in a RecyclerView, each with a round logo, name, price,
 * traded volume and a net and percent change styled as a gain or a loss. The owner pushes a fresh
 * list through updateStocks, which redraws every row, and onBindViewHolder then hands each item to
 * the holder's bind. Tapping a row's container first passes the item to the optional onStockClick
 * listener, after setting its exchange from the RIC. It then always calls the constructor's
 * clickListener, so exchangeType is filled in only when setOnStockClick was called before the tap.
 */
package com.quarilia.presentation.view.dashboard.market.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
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

class GainerAdapter(
    type: String,
    private var context: Context,
    private val clickListener: (MarketStockItem, View) -> Unit
) : RecyclerView.Adapter<GainerAdapter.GainerViewHolder>() {
    //  The list of stock items to be displayed
    private val gainers = ArrayList<MarketStockItem>()

    override fun getItemCount(): Int {
        // Caps the row count at five whatever the list size: eight gainers give five rows and
        // three give three, so onBindViewHolder only sees positions below five.
        return if (gainers.size <= 5) gainers.size else 5
    }

    fun updateStocks(gainList: ArrayList<MarketStockItem>) {
        // Clears and refills its own list rather than keeping the caller's, so later edits to
        // gainList do not show until the next update. notifyDataSetChanged then rebinds every
        // visible row.
        gainers.clear()
        gainers.addAll(gainList)
        notifyDataSetChanged()
    }

    fun getContext(): Context {
        return context
    }

    override fun onBindViewHolder(holder: GainerViewHolder, position: Int) {
        val item = gainers[position]
        holder.bind(item)
    }

    /* @param parent: ViewGroup, viewType: Int, return GainerViewHolder: description: Create a view holder from xml file */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GainerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_markets_items_linear, parent, false)
        return GainerViewHolder(view)
    }

    /**
     * Null until setOnStockClick runs, and while it is null a row tap skips assignExchange.
     */
    private var onStockClick: ((MarketStockItem) -> Unit)? = null

    fun setOnStockClick(listener: (MarketStockItem) -> Unit) {
        onStockClick = listener
    }

    // Picks the exchange from the stock's RIC
    private fun assignExchange(item: MarketStockItem) {

        // Any RIC ending in ".BO" maps to BSE. Everything else, including a null RIC (its toString
        // is "null"), maps to NSI.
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
    inner class GainerViewHolder(ParentView: View) : RecyclerView.ViewHolder(ParentView) {
        init {

            //  on item click listener
            ParentView.setOnClickListener {
                // Tapping the row's root view rebinds every visible row through
                // notifyDataSetChanged.
                refreshAdapter(adapterPosition)
            }

        }

        private var imageLogo: ImageView = ParentView.findViewById(R.id.image_logo_background)
        private var textStockName: TextView =
            ParentView.findViewById(R.id.tv_gain_active_stock_name)
        private var textTrade: TextView = ParentView.findViewById(R.id.tv_value_volume)
        private var imageType: ImageView = ParentView.findViewById(R.id.ic_gain_risk)
        private var textStockPrice: TextView =
            ParentView.findViewById(R.id.tv_gain_active_stock_price)
        private var textStockGains: TextView = ParentView.findViewById(R.id.tv_stock_gain)
        private var textVolume: TextView = ParentView.findViewById(R.id.tv_label_volume)
        private val containerLayout =
            ParentView.findViewById<RelativeLayout>(R.id.rl_active_stocks_gain)

        @SuppressLint("SetTextI18n")
        fun bind(item: MarketStockItem) {

            val tenDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                context.resources.displayMetrics
            ).toInt()

            // Glide loads the logo through the adapter's stored context and crops it to a circle,
            // showing ic_avatar_1 until the bitmap arrives.
            Glide.with(getContext())
                .asBitmap()
                .load(item.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_avatar_1)
                .into(imageLogo)
            imageLogo.clipToOutline = true

            // The click listener is set again on each bind so that a recycled holder reports the
            // item it shows now, not one bound earlier. assignExchange writes exchangeType onto
            // that same item object before either listener sees it.
            containerLayout.setOnClickListener {
                if (onStockClick != null) {
                    assignExchange(item)
                    onStockClick?.invoke(item)


                }
                clickListener(item, it)
            }

            textStockName.text = item.displayName
            textStockPrice.text = NumberFormatUtils.formatRupeesOrZero(item.price.toString())


            // volume must be non-null or this throws. An empty string shows "--" in textTrade.
            if (item.volume!!.isNotEmpty()) {
                if (item.volume!!.toDouble() > 0) {
                    // The double is truncated toward zero, so "1534.7" becomes 1534 before
                    // formatting.
                    val volumeInThousands = item.volume.toString().toDouble().toInt()

                    val value = if (volumeInThousands < 1000000) {
                        volumeInThousands / 1000
                    } else {
                        volumeInThousands / 1000000

                    }
                    textTrade.text = NumberFormatUtils.formatShortWhole(volumeInThousands.toLong())
                } else {
                    textTrade.text = "--"
                }
            } else {
                textTrade.text = "--"
            }

            // This compares strings, not numbers. "-1.25" sorts before "0" because '-' comes
            // before '0', so it gets the loss style, while "0.00" or "2.5" do not and get the gain
            // style.
            if (item.percentChange!! < "0") {
                TextViewUtils.setPriceLossStyle(textStockName)
                TextViewUtils.setPriceLossColors(textStockGains)
            } else {
                TextViewUtils.setPriceGainStyle(textStockName)
                TextViewUtils.setPriceGainColors(textStockGains)
            }

            // Both values are passed to formatRupees as strings and shown as the net change
            // followed by the percent change in brackets with a % sign.
            textStockGains.text =
                "${NumberFormatUtils.formatRupees(item.netChange.toString())} (${
                    NumberFormatUtils.formatRupees(
                        item.percentChange.toString()
                    )
                }%)"
        }
    }
}
