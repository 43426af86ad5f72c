/*
 * Shows a list of allocation items, each row with its name, price, a fixed "Market" order type, an
 * editable units field and a row total. Editing units writes the units and the price-times-units
 * total back into the shared items list, then tells the listener which position changed. The
 * caller reads the updated units and totals straight from the public items list after each
 * onItemChanged. Each row holder keeps one TextWatcher and replaces it on every bind, so text set
 * during binding does not reach the watcher of the item the row showed before.
 */
package com.quarilia.presentation.view.createportfolio.orowealth

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel.AllocationItem
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils

class OroListingAdapter(
    context: Context,
    val items: ArrayList<AllocationItem>,
    private val listener: ItemChangeListener
) : RecyclerView.Adapter<OroListingAdapter.ItemViewHolder>() {

    /**
     * Receives the adapter position of a row whose units, and so its total, were just recomputed.
     */
    interface ItemChangeListener {
        fun onItemChanged(position: Int)
    }

    /**
     * The same object as the listener; both the bind pass and the watcher notify through it.
     */
    val callback = listener

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var assetName: TextView? = itemView.findViewById(R.id.text_asset_name)
        private var securityType: TextView? = itemView.findViewById(R.id.text_se_type)
        private var priceView: TextView? = itemView.findViewById(R.id.text_price)
        var totalView: TextView? = itemView.findViewById(R.id.text_total)
        var unitsInput: EditText? = itemView.findViewById(R.id.text_value_units)
        private var assetChangeValue: TextView? = itemView.findViewById(R.id.text_asset_change_value)
        private var assetChangePercent: TextView? = itemView.findViewById(R.id.text_asset_change_percent)
        private var orderTypeView: TextView? = itemView.findViewById(R.id.text_order_type)
        private var riskView: TextView? = itemView.findViewById(R.id.text_risk)
        /**
         * The watcher currently attached to unitsInput, kept so the next bind can detach it before
         * changing the text.
         */
        private var unitsWatcher: TextWatcher? = null

        /**
         * Fills the row, computes its total once from the units just written into the field, then
         * attaches a fresh watcher that repeats the computation on every edit. For example, price
         * 250.5 and units 4 store units 4 and total "1002.0", and the row shows that total
         * formatted as rupees.
         */
        fun bind(listItem: AllocationItem) {
            if (listItem.price != null) {
                priceView?.text = NumberFormatUtils.formatRupees(listItem.price.toString())
            }
            assetName?.text = listItem.assetName
            // Detaching first matters because the setText below would otherwise fire the old
            // watcher, which captured the previous item's price.
            unitsWatcher?.let { unitsInput!!.removeTextChangedListener(it) }
            unitsInput?.setText(listItem.units.toString())
            orderTypeView!!.text = "Market"
            // toInt throws for text such as "1.5" or a number beyond Int range, and price!! throws
            // when the price is null; either case is caught and logged, and the row keeps whatever
            // it showed.
            try {
                if (unitsInput!!.text.toString().isNotBlank()) {
                val uppu = unitsInput!!.text.toString().toInt()
                updateItemTotal(adapterPosition, uppu, listItem.price!!.toDouble())
                    calculateTotal()
                    totalView!!.text = NumberFormatUtils.formatRupees(
                        items[adapterPosition].total
                    )
                    callback.onItemChanged(adapterPosition)
                }else{
                    totalView!!.text = "0.00"
                    items[adapterPosition].units = 0
                }
            } catch (ex: Exception) {
                ex.printStackTrace()

                Logger.logInfo("Exception ${Unit}")
            }
            // A new watcher on each bind captures this listItem, so its price is the one used for
            // later edits.
            unitsWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }


                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    try {
                        if (unitsInput!!.text.toString().isNotBlank()) {
                            val uppu = unitsInput!!.text.toString().toInt()
                            updateItemTotal(adapterPosition, uppu, listItem.price!!.toDouble())
                            calculateTotal()
                            totalView!!.text = NumberFormatUtils.formatRupees(items[adapterPosition].total)
                            callback.onItemChanged(adapterPosition)
                        }else{
                            totalView!!.text = "0.00"
                            items[adapterPosition].units = 0
                            items[adapterPosition].total = "0.0"
                            callback.onItemChanged(adapterPosition)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()

                        Logger.logInfo("Exception ${Unit}")
                    }
                }
            }
            // Attached only after the initial setText, so filling the field during bind is not
            // treated as a user edit.
            unitsInput!!.addTextChangedListener(unitsWatcher)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bulk_mf_oro_listing_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the units and the total as a Double's string form; for example, price 99.5 and 3
     * units give "298.5".
     */
    fun updateItemTotal(position: Int, uppu: Int, price: Double) {
        items[position].units = uppu
        items[position].total = (price * uppu).toString()
    }

    /**
     * Adds up the price of every item whose price is non-null and truncates the sum to Int; for
     * example, prices 10.7 and 20.6 give 31.3, which returns 31.
     */
    fun calculateTotal():Int {
        var sum = 0.0
        items.map {
            if (it.price != null){
                sum += it.price!!.toDouble()
            }
        }
        Logger.logInfo("Sum ${sum.toInt()}")
        return sum.toInt()
    }
}
