/*
 * Shows a list of holdings as rows with an editable units field, and keeps the adapter's `items`
 * list in step with what is typed. Each bind fills the row's labels and applies the current field
 * value through `updateItem`. It then attaches a fresh `TextWatcher` that repeats that update on
 * every edit, refreshes the row total and reports the position to `changeListener`. `items` is the
 * same list object the caller passed in, so these writes are visible to the caller. `computeTotal`
 * and `getNonEmptyItems` read that mutated list afterwards.
 */
package com.quarilia.presentation.view.geniecollections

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
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel.Holding
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class BulkStockAdapter2(context: Context, items: ArrayList<Holding>, listener: OnItemChangedListener) :
    RecyclerView.Adapter<BulkStockAdapter2.StockViewHolder>() {
    /**
     * Assigned once in `init` from the constructor argument; the private setter keeps outside code
     * from replacing it.
     */
    var changeListener : OnItemChangedListener
        private set

    val context = context
    val items = items

    init {
        changeListener = listener
    }

    interface OnItemChangedListener {
        fun onItemChanged(position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Parses each non-null `totalValue` string as a double, adds them up, then truncates to Int;
     * for example "150.5" and "99.7" give 250.2 and return 250. A non-numeric string throws
     * NumberFormatException out of this method.
     */
    fun computeTotal() : Int {
        var total = 0.0
        for(item in items){
            if(item.totalValue != null) {
                total += item.totalValue!!.toDouble()
            }
        }
        Logger.logInfo("Sum ${total.toInt()}")
        return total.toInt()
    }
    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        holder.bind(items[position])
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.bulk_stock_listing_item, parent, false)
        return StockViewHolder(view)
    }

    /**
     * Writes both values back as strings without notifying anyone; for example price 245.5 and
     * units 4 store quantity "4" and totalValue "982.0". Callers in `bind` notify `changeListener`
     * themselves.
     */
    fun updateItem(position: Int, units: Int, price : Double) {
        items[position].quantity = units.toString()
        items[position].totalValue = (price * units).toString()
    }

    /**
     * Looks up its views once at creation and reuses them for every item this recycled holder
     * shows.
     */
    inner class StockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var nameView: TextView? = null
        private var priceView: TextView? = null
        var totalView: TextView? = null
            private set
        var unitsInput: EditText? = null
            private set
        private var changeValueView: TextView? = null
        private var changePercentView: TextView? = null
        private var orderTypeView: TextView? = null
        private var riskView: TextView? = null
        /**
         * The watcher attached by the last `bind`, kept so the next `bind` can detach it before
         * reusing the row.
         */
        private var unitsWatcher: TextWatcher? = null

        init {
            nameView = itemView.findViewById(R.id.text_asset_name) as TextView
            val seTypeView = itemView.findViewById(R.id.text_se_type) as TextView
            priceView = itemView.findViewById(R.id.text_price) as TextView
            totalView = itemView.findViewById(R.id.text_total) as TextView
            unitsInput = itemView.findViewById(R.id.text_value_units) as EditText
            changeValueView = itemView.findViewById(R.id.text_asset_change_value) as TextView
            changePercentView = itemView.findViewById(R.id.text_asset_change_percent) as TextView
            orderTypeView = itemView.findViewById(R.id.text_order_type) as TextView
            riskView = itemView.findViewById(R.id.text_risk) as TextView
        }

        fun bind(listItem: Holding) {
            // Detaching first stops the upcoming `setText` from firing the old watcher, which
            // still refers to the previous item's price and position.
            unitsWatcher?.let { unitsInput?.removeTextChangedListener(it) }
            if(listItem.price != null)
                priceView?.text = NumberFormatUtils.formatRupees(listItem.price.toString())
            else
                priceView?.text = ""
            nameView?.text = listItem.name
            // A null quantity shows as an empty field, which the blank branch below turns into
            // quantity "0".
            unitsInput?.setText(listItem.quantity.orEmpty())

            // The cases are tested in order with case-insensitive substring matches, and the first
            // match sets the tint. Text that matches none keeps the row visible with an untinted
            // background.
            var risk = listItem.riskLevel.orEmpty()
            if(!TextUtils.isEmpty(risk)) {
                riskView!!.visibility = View.VISIBLE
                // `mutate()` gives this view its own drawable state, so the tint does not spread
                // to other views that share the same background resource.
                riskView!!.background?.mutate()
                when {
                    risk.contains("High risk", ignoreCase = true) -> riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_high))
                    risk.contains("Moderate risk", ignoreCase = true) -> riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_low))
                    risk.contains("low risk", ignoreCase = true) -> riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_low_green))
                    risk.contains("Extreme risk", ignoreCase = true) -> riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_high))
                    risk.contains("balanced risk", ignoreCase = true) -> riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_yellow))
                }
            } else{
                // A recycled row hidden here is shown again by the VISIBLE branch when a later
                // item has a risk level.
                ViewUtils.makeViewsGone(riskView!!)
            }
            riskView!!.text = listItem.riskLevel
            orderTypeView!!.text = "Market"

            // Cleared first so a recycled row does not keep the previous item's change values when
            // this item has none.
            changePercentView?.text = ""
            changeValueView?.text = ""
            listItem.changePercent?.let {
                changePercentView?.text = "("+NumberFormatUtils.formatRupeesOrZero(it.toString())+"%)"
                // The sign is read from the string form, so zero or any value without "-" gets the
                // gain style.
                if(it.toString().contains("-"))
                    changePercentView?.let { view -> TextViewUtils.setPriceLossDefault(view) }
                else
                    changePercentView?.let { view -> TextViewUtils.setPriceGainDefault(view) }
            }

            if(listItem.changeValue != null){
                changeValueView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.changeValue!!)
                if(listItem.changeValue.toString().contains("-"))
                    changeValueView?.let { view -> TextViewUtils.setPriceLossDefault(view) }
                else
                    changeValueView?.let { view -> TextViewUtils.setPriceGainDefault(view) }
            }

            // Runs the same update the watcher runs, so `items` and the total match the quantity
            // shown right after binding. If `toInt` fails, or if `price` is null, the exception is
            // caught and logged, and the stored totalValue is left as it was.
            try{
                if(!unitsInput!!.text.toString().isBlank()){
                    val units = unitsInput!!.text.toString().toInt()
                    updateItem(adapterPosition, units, listItem.price!!.toDouble())
                    computeTotal()
                    totalView!!.text = NumberFormatUtils.formatRupees(items[adapterPosition].totalValue)
                    changeListener.onItemChanged(adapterPosition)
                }else{
                    totalView!!.text = "0.00"
                    items[adapterPosition].quantity = "0"
                }
            } catch (e : Exception){
                Logger.logInfo("Exception ${e.printStackTrace()}")
            }
            // Captures this bind's `listItem` for its price, but reads `adapterPosition` again on
            // each edit to choose which entry of `items` to update.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    try{
                        // Reads the field itself rather than the `editable` argument, which holds
                        // the same text.
                        if(!unitsInput!!.text.toString().isBlank()){
                            val units = unitsInput!!.text.toString().toInt()
                            updateItem(adapterPosition, units, listItem.price!!.toDouble())
                            computeTotal()
                            totalView!!.text = NumberFormatUtils.formatRupees(items[adapterPosition].totalValue)
                            changeListener.onItemChanged(adapterPosition)
                        }else{
                            // A blank field resets only the quantity and the label. The stored
                            // totalValue keeps its last value.
                            totalView!!.text = "0.00"
                            items[adapterPosition].quantity = "0"
                        }
                    } catch (e : Exception){
                        Logger.logInfo("Exception ${e.printStackTrace()}")
                    }

                }
            }
            // Kept so the next `bind` of this holder can detach the watcher before changing the
            // text.
            unitsWatcher = watcher
            unitsInput!!.addTextChangedListener(watcher)
        }
    }

    /**
     * Returns new Holding objects that carry only quantity, weight and tickerId, so other fields
     * keep their defaults. Items with a null quantity are dropped, while a quantity of 0 is kept.
     */
    fun getNonEmptyItems() : ArrayList<Holding>{
        // A new list is built on every call, so callers get a snapshot that later edits do not
        // change.
        val filterableData = ArrayList<Holding>()
        filterableData.clear()
        for(item in items){
            val eachStock = Holding()
            // Rows that were bound with a blank field already hold "0" here, so they pass this
            // check and are kept.
            if(item.quantity != null){
                eachStock.quantity = item.quantity
                eachStock.weight = item.weight
                eachStock.tickerId = item.tickerId
                filterableData.add(eachStock)
            }

        }
        Logger.logInfo("Stocks --> ${filterableData.size}")
        return filterableData;
    }
}
