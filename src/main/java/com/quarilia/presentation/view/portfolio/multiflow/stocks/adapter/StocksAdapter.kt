/*
 * Lists stocks with an editable whole-number quantity and keeps each StocksItemModel's qty and
 * totalAllocation (price times quantity) in step with that quantity. Each StockViewHolder attaches
 * one TextWatcher when it is created. bind fills the views and then sets the quantity text, which
 * fires that watcher, and both paths call updatePrice and sumTotal and refresh the total view. The
 * position of each accepted quantity is reported to OnQuantityChangedListener.
 */
package com.quarilia.presentation.view.portfolio.multiflow.stocks.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossAlertColor
import java.math.BigDecimal

class StocksAdapter(
    val context: Context,
    private val listener: OnQuantityChangedListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<StocksItemModel> = arrayListOf()
    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private var inflater: LayoutInflater? = null
    val callback = listener
    override fun getItemCount() = items.size

    /**
     * Every row has the same view type, which is what lets onBindViewHolder cast each holder to
     * StockViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return 1
    }

    /**
     * Sets the row's qty and its totalAllocation as price times quantity in BigDecimal. The price
     * goes through formatRupees with commas stripped, and so does the product: price 125.5 with
     * quantity 4 gives 502.0 before formatting. A formatted price that BigDecimal cannot parse
     * throws NumberFormatException.
     */
    fun updatePrice(position: Int, quantity: Int, price: String) {
        val price = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(price))
        val priceBD = BigDecimal(price)
        val quantity = BigDecimal.valueOf(quantity.toLong())
        val updatedPrice = priceBD.multiply(quantity)
        items[position].qty = quantity.toInt()
        items[position].totalAllocation = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(updatedPrice.toString()))
    }
    /**
     * Copies the rows into the private list and redraws all of them.
     */
    fun setItems(item: ArrayList<StocksItemModel>) {
        items.clear()
        items.addAll(item)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        (holder as StockViewHolder).bind(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return StockViewHolder(inflater!!, parent)
    }

    /**
     * The quantity watcher is attached once here and stays for the holder's whole life, so it also
     * fires when bind calls setText.
     */
    inner class StockViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.multiflow_stock_listing_item, parent, false)
        ) {

        private val stockNameView: AppCompatTextView = itemView.findViewById(R.id.text_asset_name)
        val quantityInput: AppCompatEditText = itemView.findViewById(R.id.text_value_units)
        private val riskView: AppCompatTextView = itemView.findViewById(R.id.text_risk)
        val totalView: AppCompatTextView = itemView.findViewById(R.id.text_total)
        private val changeValueView: AppCompatTextView = itemView.findViewById(R.id.text_asset_change_value)
        private val changePercentView: AppCompatTextView = itemView.findViewById(R.id.text_asset_change_percent)
        val priceView: AppCompatTextView = itemView.findViewById(R.id.text_price)

        init {
            // The range filter with bounds 0 and 99999 is installed before the watcher is added.
            quantityInput.filters = arrayOf<InputFilter>(RangeInputFilter(0, 99999))
            quantityInput.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Empty text is skipped, so toInt only sees non-empty input. This watcher has
                    // no catch, so text that does not parse as Int throws out of afterTextChanged.
                    if (s.toString().length > 0 ||s.toString() != ""){
                        val value = quantityInput.text.toString().toInt()
                        val item = items[adapterPosition]
                        item.qty = value
                        // The unit price is read back from priceView, and bind sets that view
                        // before the quantity, so the watcher sees this row's price.
                        val price = NumberFormatUtils.removeCommas(priceView.text.toString())
                        AppLogger.logDebug("Position after text change: $adapterPosition")
                     updatePrice(adapterPosition, quantityInput.text.toString().toInt(), price)
                        sumTotal()
                     // updatePrice has just rewritten totalAllocation, so this shows the new
                     // product in strict whole-rupee form.
                     totalView.text = NumberFormatUtils.formatRupeeWholeStrict(items[adapterPosition].totalAllocation)
                        callback.onPositionChanged(adapterPosition)
                    }
                }

            })
        }

        /**
         * Order matters here: priceView is set before quantityInput.setText because that setText
         * runs the watcher, which reads the price from the view.
         */
        fun bind(position: Int, item: StocksItemModel) {
            stockNameView.text = item.scriptName
            totalView.text = NumberFormatUtils.formatRupeesOrZero(item.totalAllocation.toString())
            priceView.text = NumberFormatUtils.formatRupeesOrZero(item.price.toString())
            if (!TextUtils.isEmpty(item.volatilityRisk)){
                riskView.makeViewsVisible()
                if (item.volatilityRisk.equals("High risk",true)){
                    riskView.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_high))
                }else if (item.volatilityRisk.equals("Moderate risk",true)){
                    riskView.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_low))
                }
                else if(item.volatilityRisk.equals("low risk",true)){
                    riskView.background.setTint(ContextCompat.getColor(context, R.color.risk_low_green))
                }
                else if(item.volatilityRisk.equals("Extreme risk",true)){
                    riskView.background.setTint(ContextCompat.getColor(context, R.color.risk_high))
                }
                else if(item.volatilityRisk.equals("balanced risk",true)){
                    riskView.background.setTint(ContextCompat.getColor(context, R.color.risk_yellow))
                }

            }
            else{
                riskView.makeViewsGone()
            }

            riskView.text = item.volatilityRisk
            if (item.changePercentage != null){
                changePercentView.text ="("+NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())+"%)"
                if (item.changePercentage.toString().contains("-")) {
                    changePercentView.setPriceLossAlertColor()
                } else {
                    changePercentView.setPriceGainColors()
                }
            } else {
                changePercentView.text = ""
            }
            if (item.netChange != null){
                changeValueView.text = NumberFormatUtils.formatRupeesOrZero(item.netChange)
                if (item.netChange.toString().contains("-")) {
                    changeValueView.setPriceLossAlertColor()
                } else {
                    changeValueView.setPriceGainColors()
                }
            } else {
                changeValueView.text = ""
            }

            try {
                // A null qty gives empty text, which the watcher skips. toInt on that empty text
                // then throws and is caught, and totalView keeps the formatRupeesOrZero value set
                // at the top of bind.
                if (item.qty != null){
                    quantityInput.setText(NumberFormatUtils.removeCommas(item.qty.toString()))
                } else {
                    quantityInput.setText("")
                }
                val totalToDisplay = quantityInput.text.toString().toInt()
                // updatePrice runs again with the model's price. item is the same object as
                // items[position], so the formatRupees line shows the updated totalAllocation. A
                // null price throws NullPointerException, which the same catch handles.
                updatePrice(position, totalToDisplay, item.price!!.toDouble().toString())
                sumTotal()
                totalView.text= NumberFormatUtils.formatRupees(item.totalAllocation)
                AppLogger.logDebug("Position: $position")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            quantityInput.makeViewsVisible()
        }



    }

     /**
      * Adds every non-null totalAllocation as a BigDecimal; 502.0 and 120.5 give 622.5. Strings
      * written by updatePrice have their commas stripped, but a string BigDecimal cannot parse
      * throws NumberFormatException.
      */
     fun sumTotal(): BigDecimal{
         var totalAmount = BigDecimal.ZERO
         items.forEach {
             it.totalAllocation?.let { allocation ->
                 totalAmount += BigDecimal(allocation)
             }
         }
         return totalAmount
    }

    /**
     * Called each time the quantity watcher accepts non-empty text, including the text that bind
     * sets.
     */
    interface OnQuantityChangedListener {
        fun onPositionChanged(
            position: Int,
        )

    }

}
