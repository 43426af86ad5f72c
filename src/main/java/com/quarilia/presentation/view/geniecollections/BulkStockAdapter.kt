/*
 * Lists the stocks of a collection for bulk buying. It splits a total amount across the stocks by
 * allocation percentage and lets the user edit each row's unit count. setItems copies the models
 * in and writes each one's units and total. The holder then shows them, and the watcher attached
 * in bind sends typed units through updateItem, re-shows the row total and calls the listener with
 * the row position. The adapter and its holders share one items list, so getTotalPrice and
 * getSelectedItems read whatever units and totals are stored at call time.
 */
package com.quarilia.presentation.view.geniecollections

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel.GenieCollectionStockModel

class BulkStockAdapter(
    val context: Context,
    private var listener: OnQuantityChangedListener
) : RecyclerView.Adapter<BulkStockAdapter.BulkStockViewHolder>() {

    /**
     * Shared with every holder and readable from outside, but only this class can replace it. Its
     * contents change through setItems, updateItem and the units watcher.
     */
    var items = ArrayList<GenieCollectionStockModel>()
        private set

    /**
     * Starts as the constructor's listener. It is called with a row position after each bind and
     * after each non-blank units edit.
     */
    var quantityListener: OnQuantityChangedListener = listener
        private set

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BulkStockViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulkStockViewHolder =
        BulkStockViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bulk_stock_listing_item, parent, false)
        )

    /**
     * Sets units and recomputes the total as price times units, kept as a string, then redraws
     * only that row: price 300.0 and 4 units give "1200.0".
     */
    fun updateItem(position: Int, units: Int, price: Double) {
        items[position].units = units
        items[position].total = (price * units).toString()
        notifyItemChanged(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<GenieCollectionStockModel>, bulkAmountValue: Int) {
        items.clear()
        this.items.addAll(list)
        this.items.forEach { item ->
            val itemValue: String = if(item.allocation != null){
                item.allocation.toString()
            }else "0"
            val amountEach = bulkAmountValue.times(itemValue.toFloat()) / 100;
            val priceStr = item.price ?: "0.0"
            val price = priceStr.toFloat();
            if (price > 0) {
                // Units affordable for this stock's share, rounded down to whole lots
                var quantity: Float = amountEach / (item.price!!.toFloat());
                // A quantity below 1 becomes 0 units.
                if(quantity > 0 && quantity <1){
                    quantity = 0f
                }
                // Lots apply only when at least one unit is affordable and lotSize parses above 0.
                // The lot size is truncated to an integer first, and a quantity under one lot
                // floors to 0: 3.6 units with lot 5 gives floor(0.72) = 0.
                if (quantity >=1 && (item.lotSize ?: "0").toDouble() > 0){
                    quantity = kotlin.math.floor(quantity / item.lotSize!!.toDouble().toInt()) * item.lotSize!!.toDouble().toInt()
                }
                // Both the total and the units use the whole-unit count, so a quantity of 7.9
                // without lots counts as 7 units.
                item.total = ((item.price!!.toDouble() * quantity.toInt()).toString())
                item.units = quantity.toInt()
            }else{
                item.units = 0
                item.total = 0.0.toString()
            }

        }
        // Any row's units may have changed, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    /**
     * Returns new models that carry the units (also as the order quantity), ticker and allocation.
     * Rows whose units are null are left out.
     */
    fun getSelectedItems(): ArrayList<GenieCollectionStockModel> {
        val stocks = ArrayList<GenieCollectionStockModel>()
        stocks.clear()

        for (item in items) {
            val tempItem = GenieCollectionStockModel()
            if (item.units != null) {
                tempItem.units = item.units
                tempItem.allocation = item.allocation
                tempItem.tickerId = item.tickerId
                tempItem.quantity = item.units
                stocks.add(tempItem)
            }
        }
        AppLogger.logInfo("Stocks --> ${stocks.size}")
        return stocks
    }

    /**
     * Adds each stored total string, counting null as 0.0, then truncates. Totals "1500.0" and
     * "249.75" give 1749.75, returned as 1749. A total that does not parse as a number throws.
     */
    fun getTotalPrice(): Int {
        val sum = items.map {
            (it.total?.toDouble() ?: 0.0)
        }.sum();
        AppLogger.logInfo("Sum ${sum.toInt()}")
        return sum.toInt()
    }

    /**
     * Declared inner so it can reach the adapter's items, updateItem, getTotalPrice and
     * quantityListener.
     */
    inner class BulkStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var assetNameView: TextView? = itemView.findViewById(R.id.text_asset_name)
        private var seTypeView: TextView? = itemView.findViewById(R.id.text_se_type)
        private var priceView: TextView? = itemView.findViewById(R.id.text_price)
        private var totalView: TextView? = itemView.findViewById(R.id.text_total)
        private var unitsInput: EditText? = itemView.findViewById(R.id.text_value_units)
        private var changeValueView: TextView? = itemView.findViewById(R.id.text_asset_change_value)
        private var changePercentView: TextView? = itemView.findViewById(R.id.text_asset_change_percent)
        private var orderTypeView: TextView? = itemView.findViewById(R.id.text_order_type)
        private var riskView: TextView? = itemView.findViewById(R.id.text_risk)
        /**
         * Holds the watcher from this holder's latest bind so the next bind can remove it.
         */
        private var textWatcher: TextWatcher? = null

        fun getTotalView(): TextView? = totalView
        fun getUnitsInput(): EditText? = unitsInput

        @SuppressLint("NotifyDataSetChanged")
        fun bind(listItem: GenieCollectionStockModel) {
            if (listItem.price != null) {
                priceView?.text = NumberFormatUtils.formatRupees(listItem.price.toString())
            }
            assetNameView?.text = listItem.assetName

            // Removing the earlier watcher first keeps setText from running it, since that watcher
            // carries the previous bind's price into updateItem.
            textWatcher?.let { unitsInput?.removeTextChangedListener(it) }
            unitsInput?.setText(listItem.units.toString())
            // A non-empty level makes the badge visible again, in case a recycled row had hidden
            // it.
            if(!TextUtils.isEmpty(listItem.riskLevel)){
                riskView!!.visibility = View.VISIBLE
                // mutate gives this row's background its own state, so the tint does not carry
                // over to other views sharing the drawable.
                riskView!!.background?.mutate()
                listItem.riskLevel?.let {
                    // Phrases are checked in order and case-insensitively, so text holding more
                    // than one takes the first match. "Moderately high risk", for example, gets
                    // the High risk colour.
                    if (it.contains("High risk", true)) {
                        riskView!!.background.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.risk_moderately_high
                            )
                        )
                    } else if (it.contains("Moderate risk", true)) {
                        riskView!!.background.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.risk_moderately_low
                            )
                        )
                    }else if (it.contains("low risk", true)) {
                        riskView!!.background.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.risk_low_green
                            )
                        )
                    }else if (it.contains("Extreme risk", true)) {
                        riskView!!.background.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.risk_high
                            )
                        )
                    }
                    else if (it.contains("balanced risk", true)) {
                        riskView!!.background.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.risk_yellow
                            )
                        )
                    }
                }
            }else{
                ViewUtils.makeViewsGone(riskView!!)
            }

            riskView!!.text = listItem.riskLevel

            orderTypeView!!.text = "Market"

            listItem.changePercent?.let {  changePercent ->
                changePercentView?.text = "(" + NumberFormatUtils.formatRupeesOrZero(changePercent).toString() + "%)"
                // The sign comes from the raw string: any "-" selects loss colours, otherwise gain
                // colours.
                if (changePercent.contains("-")) {
                    changePercentView?.let { TextViewUtils.resetPriceLossAlertColor(it) }
                } else {
                    changePercentView?.let { TextViewUtils.resetPriceGainColors(it) }
                }
            }

            listItem.changeValue?.let { changeValue ->
                changeValueView?.text = NumberFormatUtils.formatRupeesOrZero(changeValue)
                if (changeValue.contains("-")) {
                    changeValueView?.let { TextViewUtils.resetPriceLossAlertColor(it) }
                } else {
                    changeValueView?.let { TextViewUtils.resetPriceGainColors(it) }
                }
            }

            // Shows the stored total for this row and notifies the listener. Any exception, such
            // as an index of -1 when the holder has no adapter position, is logged and binding
            // continues.
            try {
                getTotalPrice()
                totalView!!.text = NumberFormatUtils.formatRupees(items[adapterPosition].total);
                quantityListener.onItemChanged(this.adapterPosition)
            } catch (ex: Exception) {
                AppLogger.logInfo("Exception ${ex.printStackTrace()}")
            }

            // A new watcher is built on each bind and captures that bind's listItem, so its price
            // drives the recomputation.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    try {
                        // Non-blank text is parsed as an Int. Text that does not parse throws, is
                        // only logged, and leaves the stored row unchanged.
                        if(unitsInput!!.text.toString().isNotBlank()) {
                            val units = unitsInput!!.text.toString().toInt()
                            updateItem(adapterPosition, units, listItem.price!!.toDouble())
                            getTotalPrice()
                            totalView!!.text =
                                NumberFormatUtils.formatRupees(items[adapterPosition].total)
                            quantityListener.onItemChanged(this@BulkStockViewHolder.adapterPosition)
                        }else{
                            totalView!!.text =
                                "0.00"
                            items[adapterPosition].units = 0;
                        }
                    } catch (ex: Exception) {
                        AppLogger.logInfo("Exception ${ex.printStackTrace()}")
                    }
                }

            }
            textWatcher = watcher
            unitsInput!!.addTextChangedListener(watcher)
        }
    }

    /**
     * Implemented by the hosting screen. It receives the adapter position of a row whose total was
     * just shown or recomputed.
     */
    interface OnQuantityChangedListener {
        fun onItemChanged(position: Int)
    }

}
