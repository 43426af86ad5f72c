/*
 * Shows a list of fund items in a RecyclerView: each row has name, price, units, a risk badge,
 * change figures and an editable total. loadItems fills the shared items list and works out each
 * item's units and total from its weight share of the investment amount. Each bind detaches the
 * row's old watcher, fills the views, then attaches a new watcher. An edit to the total goes
 * through updateQuantity back into items. Both bind and an edit call QuantityChangeListener with
 * the row position.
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
import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel.CollectionMF
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * The adapter owns items; rows read from and write to the entries in it through adapterPosition.
 */
class BulkCollectionAdapter(
    val context: Context, listener: QuantityChangeListener,

    ) : RecyclerView.Adapter<BulkCollectionAdapter.BulkItemViewHolder>() {
    val items: ArrayList<CollectionMF> = ArrayList()

    val changeListener = listener




    /**
     * Gets the row position after every bind and after every accepted total edit, so the listener
     * can recompute figures such as sumValues.
     */
    interface QuantityChangeListener {
        fun onQuantityChanged(position: Int)
    }

    inner class BulkItemViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var nameView: TextView? = null

        private var priceView: TextView? = null

        private var totalInput: EditText? = null

        private var unitsInput: EditText? = null

        private var changeValueView: TextView? = null

        private var changePercentView: TextView? = null
        private var riskView: TextView?=null
        /**
         * Kept so the next bind can detach it before any setText; otherwise text set in code would
         * fire a watcher tied to an earlier bind.
         */
        private var totalWatcher: TextWatcher? = null



        init {
            nameView = itemView.findViewById(R.id.text_asset_name)
            val seType = itemView.findViewById<TextView?>(R.id.text_se_type)
            priceView = itemView.findViewById(R.id.text_price)
            totalInput = itemView.findViewById(R.id.text_total)
            unitsInput = itemView.findViewById(R.id.text_value_units)
            changeValueView = itemView.findViewById<TextView?>(R.id.text_asset_change_value)
            changePercentView = itemView.findViewById<TextView?>(R.id.text_asset_change_percent)
            val orderType = itemView.findViewById<TextView?>(R.id.text_order_type)
            riskView = itemView.findViewById(R.id.text_risk)

        }

        fun bind(listItem: CollectionMF) {
            // Must run before the setText calls below, or they would trigger the old watcher's
            // updateQuantity.
            totalWatcher?.let { totalInput?.removeTextChangedListener(it) }

            listItem.price?.let {

                priceView?.text = NumberFormatUtils.formatRupees(listItem.price.toString())
            }
            nameView?.text = listItem.name
            unitsInput?.setText(listItem.units.toString())
            if (!TextUtils.isEmpty(listItem.riskLevel))
            {
                riskView!!.visibility = View.VISIBLE
                // mutate gives this row its own drawable state, so the tint does not spread to
                // other views that share the background.
                riskView!!.background?.mutate()
                // The match ignores case; a non-empty level that matches none of these keeps its
                // current tint.
                if (listItem.riskLevel!!.equals("High risk",true))
                {
                    riskView!!.background.setTint(ContextCompat.getColor(context,R.color.risk_moderately_high) )
                }else if (listItem.riskLevel!!.equals("Moderate risk",true))
                {
                    riskView!!.background.setTint(ContextCompat.getColor(context,R.color.risk_moderately_low) )
                }else if (listItem.riskLevel!!.equals("low risk",true))
                {
                    riskView!!.background.setTint(ContextCompat.getColor(context,R.color.risk_low_green) )
                }else if (listItem.riskLevel!!.equals("Extreme risk",true)){
                    riskView!!.background.setTint(ContextCompat.getColor(context,R.color.risk_high) )
                }else if (listItem.riskLevel!!.equals("balanced risk",true)){
                    riskView!!.background.setTint(ContextCompat.getColor(context,R.color.risk_yellow) )
                }

            }else{

               // An empty or null level hides the badge.
               ViewUtils.makeViewsGone(riskView!!)
            }
            riskView!!.text = listItem.riskLevel

            listItem.changePercent?.let {
                changePercentView?.text =
                    "(${NumberFormatUtils.formatRupeesOrZero(listItem.changePercent.toString())}%)"
                // The sign is read from the string form, so any value whose text contains a minus
                // gets the loss style.
                if (listItem.changePercent.toString().contains("-")){
                    changePercentView?.let {

                        TextViewUtils.setPriceLossIndicator(it)
                    }
                }else{
                    changePercentView?.let {

                        TextViewUtils.setPriceGainIndicator(it)
                    }
                }

            }


            listItem.changeValue?.let {
                changeValueView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.changeValue)
                if (listItem.changeValue.toString().contains("-")) {
                    changeValueView?.let {

                        TextViewUtils.setPriceLossIndicator(it)
                    }

                } else {
                    changeValueView?.let {

                        TextViewUtils.setPriceGainIndicator(it)
                    }

                }



            }

            try {



                sumValues()
                // Reads the total from items at adapterPosition rather than from listItem.
                val value = items[adapterPosition].total

                val formattedValue = value?.let { NumberFormatUtils.formatRupees(it) }
                totalInput!!.setText(formattedValue?.let { NumberFormatUtils.removeCommas(it) })
                changeListener.onQuantityChanged(adapterPosition)

            } catch (e: Exception) {
                Logger.logInfo("Exception " + e.printStackTrace())
            }


            totalWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used, but needs to be implemented
                }

                override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used, but needs to be implemented
                }


                override fun afterTextChanged(s: Editable) {
                    try {
                        if (!getTotalInput()!!.text.toString().isBlank()) {
                            // Fractions are cut off toward zero: typing "150.7" stores a total of
                            // "150".
                            val quantity = getTotalInput()!!.text.toString().toDouble().toInt()
                            updateQuantity(adapterPosition, quantity)
                            sumValues()
                            getTotalInput()!!.setSelection(getTotalInput()!!.text.toString().length)
                            changeListener.onQuantityChanged(adapterPosition)
                        } else {
                            // Text set here fires this watcher again, which then stores a total of
                            // "0" for the row.
                            getTotalInput()!!.setText("0.0")
                            items[adapterPosition].units = 0
                        }
                    } catch (e: Exception) {
                        Logger.logInfo("Exception " + e.printStackTrace())
                    }
                }
            }
            totalInput!!.addTextChangedListener(totalWatcher)


        }


        /**
         * Lets the watcher get the current field of this holder.
         */
        fun getTotalInput(): EditText? {
            return totalInput
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Each total is parsed as a Double and cut to an Int, and a null total counts as 0. For
     * example "200.0", "99.9" and null give 299. Parsing text that is not a number throws.
     */
    fun sumValues(): Int {
        val sum =items.sumOf { it.total?.toDouble()?.toInt() ?: 0 }
        Logger.logInfo("Sum $sum")
        return sum
    }


    override fun onBindViewHolder(holder: BulkItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulkItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bulk_collection_mf_listing_item, parent, false)
        return BulkItemViewHolder(view)
    }


    /**
     * Writes only total, not units, and notifyItemChanged makes the row bind again. That rebind
     * reformats the field from this stored value.
     */
    fun updateQuantity(position: Int, quantity: Int): Int {
        items[position].total = quantity.toString()
        notifyItemChanged(position)
        return quantity
    }

    /**
     * Replaces all items and sets units and total for each one from sipQuantity.
     */
    fun loadItems(listItems: ArrayList<CollectionMF>, sipQuantity: Int) {
        items.clear()
        items.addAll(listItems)
        for (item in items) {
            val price = item.weight
            // Weight is a percentage of sipQuantity; a null weight counts as 0. With weight "25"
            // and sipQuantity 1000 this gives 250.
            val investmentForItem = (price?:"0").toFloat() * sipQuantity / 100
            // A null or zero price gives zero units, which avoids dividing by zero.
            var quantity = if ((item.price?:"0.0").toFloat() == 0.0f)
                0.0f
            else {           //calculating units for each item from its share of the investment
                // With 250 to invest and a price of "100", quantity is 2.5.
                investmentForItem / (item.price!!).toFloat()
            }
            // A share worth more than 0 and less than 1 unit is dropped to zero units.
            if (quantity > 0.0f && quantity < 1.0f)
                // With weight "5", sipQuantity 1000 and price "100", quantity 0.5 becomes 0.
                quantity = 0.0f
            val itemPrice = (item.price ?: "0.0").toDouble()
            item.units = quantity.toInt()
            // Units are cut to whole units before pricing: 2.5 units at 100 gives units 2 and
            // total "200.0".
            item.total = (itemPrice * quantity.toInt()).toString()

        }
        // Needed because the whole list has been replaced.
        notifyDataSetChanged()
    }
}
