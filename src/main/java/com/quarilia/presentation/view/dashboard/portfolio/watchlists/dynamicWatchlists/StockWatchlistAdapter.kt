/*
 * Shows stock and index watchlist entries in a RecyclerView with logo, name, value, net change and
 * percent change. Each row is coloured gain or loss by the sign of its net change. setItems
 * replaces the list and redraws every row. onBindViewHolder attaches the tap handler that passes
 * the row's model to the constructor's function, sets the last row's divider state, then calls the
 * holder's bind to fill the content.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import org.koin.core.KoinComponent
import org.koin.core.inject

class StockWatchlistAdapter(
    mContext: Context,
    mListener: (model: DynamicWatchlistDataModel) -> Unit,
) : RecyclerView.Adapter<StockWatchlistAdapter.StockViewHolder>(), KoinComponent {

    // Inject dependencies using Koin's inject()
    private val preferenceHelper: PreferenceHelper by inject()
    /**
     * Called with the tapped row's model. It is set from onBindViewHolder on every bind.
     */
    val clickListener = mListener
    private var items: MutableList<DynamicWatchlistDataModel> = ArrayList()
    /**
     * Context that bind passes to Glide when loading logos.
     */
    var viewContext = mContext

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {

        // Reassigned on each bind because holders are recycled. It captures the position passed to
        // this bind.
        holder.itemView.setOnClickListener {
            clickListener(items[position])
        }

        // The last row hides its divider and shows the spacer view, and every other row does the
        // reverse. The divider is looked up by id on each bind rather than taken from a holder
        // field.
        if (position == items.size - 1){
            holder.itemView.findViewById<View>(ViewIds.bottom_divider).visibility = View.GONE
            holder.view_dummy.visibility = View.VISIBLE
        }
        else{
            holder.itemView.findViewById<View>(ViewIds.bottom_divider).visibility = View.VISIBLE
            holder.view_dummy.visibility = View.GONE

        }
        holder.bind(items[position])
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder =
        StockViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_dynamic_watchlist_stocks, parent, false)
        )

    /**
     * Clears the list and then adds the new items, so an empty list leaves no rows.
     * notifyDataSetChanged redraws everything.
     */
    fun setItems(items: List<DynamicWatchlistDataModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class StockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The logo and arrow are assigned in init. bind uses !! on the logo, so the layout must
         * contain it. The arrow uses a safe call and is skipped if absent.
         */
        private var logoBackground: ImageView? = null
        private val nameText: TextView = itemView.findViewById(R.id.textStockName)
        private var arrowIcon: ImageView? = null
        private val categoryText: TextView = itemView.findViewById(R.id.textStockCategory)
        private val valueText: TextView = itemView.findViewById(R.id.textStockValue)
        private val netChangeText: TextView = itemView.findViewById(R.id.text_net_change)
        private val percentChangeText: TextView = itemView.findViewById(R.id.text_percent_change)
        private val bottomDivider: View = itemView.findViewById(R.id.bottom_divider)
        var view_dummy: View = itemView.findViewById(R.id.view_dummy)

        init {
            logoBackground = itemView.findViewById(R.id.image_logo_background)
            arrowIcon = itemView.findViewById(R.id.ivUpDownArrow)
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: DynamicWatchlistDataModel) {

            Glide.with(viewContext).asDrawable().load(item.logoUrl).into(logoBackground!!)
            logoBackground!!.clipToOutline = true

            // Direction comes from the text holding a minus sign. "-3.20" gets loss colours and a
            // red arrow, while "0" or "3.20" gets gain colours. A null net_change becomes "null",
            // which has no minus, so it is treated as a gain.
            if (item.net_change.toString().contains("-")) {
                netChangeText.setPriceLossColors()
                arrowIcon?.setImageResource(R.drawable.ic_red_arrow)
                percentChangeText.setPriceLossColors()
            } else {
                netChangeText.setPriceGainColors()
                arrowIcon?.setImageResource(R.drawable.ic_green_arrow)
                percentChangeText.setPriceGainColors()
            }

            nameText.text = item.title
            // A null value, net change or percent change is formatted from "0.00". The percent is
            // wrapped as "(…%)".
            valueText.text = NumberFormatUtils.formatRupeesOrZero(item.value ?: "0.00")
            netChangeText.text = NumberFormatUtils.formatRupeesOrZero(item.net_change ?: "0.00")
            percentChangeText.text =
                "(${NumberFormatUtils.formatRupeesOrZero(item.percent_change ?: "0.00")}%)"

            // Only an assetType of exactly "STOCK" is labelled Stock. Any other value, including
            // null, is labelled Index.
            if(item.assetType.equals("STOCK")){
                categoryText.text = "Stock"
            }
            else{
                categoryText.text = "Index"
            }

        }
    }
}
