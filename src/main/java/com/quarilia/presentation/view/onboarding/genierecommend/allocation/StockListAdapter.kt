/*
 * Shows stock rows with an editable quantity and a per-row total, and works out starting
 * quantities from a cash amount. applyCashAllocation fills the held list and sets each row's
 * quantity and total. The RecyclerView then binds rows through StockViewHolder, whose text watcher
 * writes any edited quantity back to the row, recomputes its total with updateQuantity and reports
 * the position to the QuantityChangeListener. Rows keep their numbers as strings, so every
 * calculation parses them and a malformed value throws. calculateTotal and getSelectedStocks read
 * the same shared list afterwards.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.allocation

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeVisible
import com.quarilia.presentation.view.utils.text.setPriceGainAlertColor
import com.quarilia.presentation.view.utils.text.setPriceGainColors

import java.math.BigDecimal

import kotlin.math.floor

class StockListAdapter(private val listener: QuantityChangeListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the adapter position of a row whose quantity and total have just been rewritten,
     * whether by typing or by binding.
     */
    interface QuantityChangeListener {
        fun onQuantityChanged(position: Int)
    }

    private lateinit var inflater: LayoutInflater
    private val stocks = arrayListOf<AllocationListItem>()
    /**
     * The same listener object under a public name; the view holders report changes through it.
     */
    val callback = listener

    /** The rows as held, with the quantities typed in (OnboardingLiveStocksActivity builds its order from them). */
    val items: List<AllocationListItem>
        get() = stocks

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the first parent's context and is reused for every later holder.
        if (!(this::inflater.isInitialized))
            inflater = LayoutInflater.from(parent.context)

        return StockViewHolder(inflater, parent)
    }

    override fun getItemViewType(position: Int): Int {
        stocks[position]
        return 1
    }

    override fun getItemCount(): Int {
        return stocks.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stock = stocks[position]

        (holder as StockViewHolder).bind(position, stock)

    }

    /**
     * Stores the quantity as a string and the total as the Double product, e.g. 3 at 120.5 gives
     * "361.5". Nothing is redrawn here, so callers set the visible total themselves.
     */
    fun updateQuantity(position: Int, newQuantity: Int, currentPrice: Double) {
        stocks[position].quantity = newQuantity.toString()
        stocks[position].total = (newQuantity * currentPrice).toString()
    }

    /**
     * Adds every non-null total as a BigDecimal parsed from its string, so "2400.0" and "361.5"
     * give "2761.5", and an empty list gives "0". A total that is not numeric throws
     * NumberFormatException.
     */
    fun calculateTotal(): String {
        Logger.logDebug("List Size: ${stocks.size}")
        var totalSum: BigDecimal = BigDecimal.ZERO

        for (i in stocks) {
            i.total?.let { totalSum = totalSum.add(BigDecimal(it)) }
        }
        return totalSum.toString()
    }

    fun applyCashAllocation(
        list: List<AllocationListItem>,
        cashValue: String,
    ) {
        // New rows are appended to any already held, and the loop below recomputes all of them.
        stocks.addAll(list)
        for (i in stocks) {
            val weight = i.allocation ?: "0"
            // A row's cash share is its allocation percent of the cash, but only when the row
            // already has a total. For example, allocation "25" of cash "10000" gives 2500.0. The
            // cash string must parse as a whole number.
            val allocatedCash = if (!TextUtils.isEmpty(i.total))
                (weight.toFloat() * cashValue.toInt() / 100).toString().toDouble()
             else
                0.0

            val ltp: String? = i.ltp ?: "0.0"
            val lotSize = i.lotSize ?: "0.0"
            // Continuing the example, 2500.0 at a price of 300 gives about 8.33 shares.
            val qty = allocatedCash / ltp?.toFloat()!!
            // Quantities below one share are dropped; larger ones are rounded down to whole lots
            val correctedQuantity = if (qty > 0.0 && qty < 1.0) 0.0 else qty
            var finalQty: Double
            // Rounds down to a multiple of the lot size. For example, 8 shares with lot 5 gives
            // floor(1.6) * 5 = 5. The lot size is truncated to an Int first. Without a lot
            // size the quantity is kept.
            finalQty = if (correctedQuantity >= 1 && lotSize.toDouble().toInt() > 0) {
                floor(
                    correctedQuantity
                            / lotSize.toDouble().toInt()
                ) * lotSize.toDouble().toInt()

            } else {
                correctedQuantity
            }


            // With 8 shares at 300, the row stores "8" and a total of "2400.0".
            i.quantity = finalQty.toInt().toString()
            i.total = (ltp!!.toDouble() * finalQty.toInt()).toString()
        }
        // Every row is rebound after the bulk change.
        notifyDataSetChanged()
    }

    /**
     * Builds new items that carry only symbol and quantity. Rows whose quantity is "0" still pass
     * the null check and are included.
     */
    fun getSelectedStocks(): ArrayList<AllocationListItem> {
        val orderList = arrayListOf<AllocationListItem>()
        orderList.clear()
        for (i in stocks) {
            val order = AllocationListItem()

            if (i.quantity != null) {
                order.quantity = i.quantity
                order.symbol = i.symbol
                orderList.add(order)
            }
        }
        Logger.logInfo("Stocks --> ${orderList.size}")
        return orderList

    }


    inner class StockViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.onboarding_stock_listing_item, parent, false)) {

        private val assetName = itemView.findViewById<AppCompatTextView>(R.id.text_asset_name)
        val quantityInput = itemView.findViewById<AppCompatEditText>(R.id.text_value_units)
        val totalView = itemView.findViewById<AppCompatTextView>(R.id.text_total)
        private val changeValueView = itemView.findViewById<AppCompatTextView?>(R.id.text_asset_change_value)
        private val changePercentView = itemView.findViewById<AppCompatTextView?>(R.id.text_asset_change_percent)
        private val priceView = itemView.findViewById<AppCompatTextView>(R.id.text_price)

        init {
            quantityInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Keeps the row's quantity in step with the field. Empty text is rewritten as "0"
                // with the watcher detached, so setText does not call back into this method. Text
                // that is not a whole number throws from toInt.
                override fun afterTextChanged(editable: Editable?) {
                    // add quantity value to stocks
                    if (editable.toString() == "") {
                        quantityInput.removeTextChangedListener(this)
                        quantityInput.setText("0")
                        quantityInput.addTextChangedListener(this)
                    }
                    quantityInput.text.toString().toInt()
                    stocks[adapterPosition].quantity = quantityInput.text.toString().toInt().toString()


                    // Update the quantity and recalculate the total
                    Logger.logDebug("Position after text change: $adapterPosition")
                    updateQuantity(
                        adapterPosition,
                        quantityInput.text.toString().toInt(),
                        stocks[adapterPosition].ltp.toString().toDouble()
                    )
                    calculateTotal()
                    totalView.text = NumberFormatUtils.formatRupees(stocks[adapterPosition].total)
                    callback.onQuantityChanged(adapterPosition)
                }

            })


        }

        /**
         * Fills the row's views from the item. A change value or percent beginning with "-" gets
         * the alert colour, any other gets the gain colours, and a null one clears its field.
         */
        fun bind(position: Int, item: AllocationListItem) {
            assetName.text = item.name
            totalView.text = NumberFormatUtils.formatRupeesOrZero(item.total.toString())
            priceView.text = NumberFormatUtils.formatRupeesOrZero(item.ltp.toString())

            if (item.changePercent != null) {
                changePercentView?.text = "(" + NumberFormatUtils.formatRupeesOrZero(item.changePercent.toString()) + "%)"
                if (item.changePercent.toString().startsWith("-")) {
                    changePercentView?.setPriceGainAlertColor()
                } else {
                    changePercentView?.setPriceGainColors()
                }
            } else {
                changePercentView?.text = ""
            }

            if (item.changeValue != null) {
                changeValueView?.text =
                    NumberFormatUtils.formatRupeesOrZero(item.changeValue)
                if (item.changeValue.toString().startsWith("-")) {
                    changeValueView?.setPriceGainAlertColor()
                } else {
                    changeValueView?.setPriceGainColors()
                }
            } else {
                changeValueView?.text = ""
            }

            // setText fires the watcher added in init, which writes the quantity back before this
            // block does the same. Commas are removed first, so "1,200" becomes 1200. A null ltp
            // or an unparsable quantity is caught and printed, leaving the fields set above in
            // place, and the input is still made visible.
            try {
                quantityInput.setText(
                    NumberFormatUtils.removeCommas((item.quantity ?: "0").toString()).toString()
                )
                val qty = quantityInput.text.toString().toInt()

                updateQuantity(
                    position,
                    qty,
                    item.ltp!!.toDouble()
                )
                calculateTotal()
                totalView.text = NumberFormatUtils.formatRupees(item.total)
                callback.onQuantityChanged(adapterPosition)
                Logger.logDebug("Position: $position")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            quantityInput.makeVisible()


        }
    }

}
