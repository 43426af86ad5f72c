/*
 * Shows a list of mutual fund rows, each with an editable rupee amount, and keeps each row's typed
 * amount in its MutualFundItem as a string. setItems refills the backing list. bind writes the
 * stored amount into the input and only then attaches a TextWatcher. Each later edit writes the
 * text back into the item, recomputes the list total through sumAllocations, and reports the row
 * position to OnAllocationChangedListener. The items list is shared by the adapter and every
 * holder.
 */
package com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossAlertColor

class MutualFundsAdapter(
    val context: Context,
    private var listener: OnAllocationChangedListener
) :
    RecyclerView.Adapter<MutualFundsAdapter.MutualFundViewHolder>() {

    /**
     * Backing list that holders index by adapterPosition rather than through the bound item;
     * setItems refills this same list object.
     */
    var items = arrayListOf<MutualFundItem>()
        private set
    val callback = listener

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MutualFundViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFundViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.multiflow_mf_item, parent, false)
        return MutualFundViewHolder(view)
    }


    /**
     * Copies the given rows into the existing list and redraws every row, so later changes to the
     * passed list are not seen here.
     */
    fun setItems(list: ArrayList<MutualFundItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setAllocation(position: Int, allocation: String) {
        items[position].totalAllocation = allocation.toString()
    }

    /**
     * Parses every non-null allocation as a Double, adds them and truncates to Int: "1500.75" and
     * "200" give 1700.75, which is returned as 1700. A non-numeric string throws
     * NumberFormatException, and both callers in bind catch it.
     */
    fun sumAllocations(): Int {
        val total = items
            .mapNotNull { it.totalAllocation?.toDouble() }
            .sum()

        val sum = total.toInt()
        AppLogger.logInfo("Sum $sum")
        return sum
    }

    /**
     * Row views are looked up once per holder. A view id missing from the layout gives null, and
     * the !! uses in bind would then throw.
     */
    inner class MutualFundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var assetNameView: TextView? = itemView.findViewById(R.id.text_asset_name)
        private var priceView: TextView? = itemView.findViewById(R.id.text_price)
        private val seTypeView: TextView? = itemView.findViewById(R.id.text_se_type)
        private val quantityView: EditText? = itemView.findViewById(R.id.text_value_units)
        private val orderTypeView: TextView? = itemView.findViewById(R.id.text_order_type)
        var rupeesAmountInput: AppCompatEditText? = itemView.findViewById(R.id.text_total)
            private set
        private var totalView: TextView? = itemView.findViewById(R.id.text_asset_change_value)
        private var changePercentView: TextView? = itemView.findViewById(R.id.text_asset_change_percent)
        private val riskView: AppCompatTextView? = itemView.findViewById(R.id.text_risk)
        private var allocationWatcher: TextWatcher? = null


        fun bind(listItem: MutualFundItem) {
            // Detaching first means the setText below does not run the previous binding's watcher.
            // It also means a recycled holder never carries more than one watcher.
            allocationWatcher?.let { rupeesAmountInput?.removeTextChangedListener(it) }
            rupeesAmountInput?.filters = arrayOf<InputFilter>(
                RangeInputFilter(0, 99999999)
            )
            if (listItem.price != null){
                priceView?.text = NumberFormatUtils.formatAmountWithThreeDecimals(listItem.price.toString())
            } else {
                priceView?.text = ""
            }

            // A non-empty label is shown and tinted by a case-insensitive match against five
            // labels; any other label keeps the current tint. A null or empty label hides the
            // view, and the VISIBLE call here restores it when the holder is reused.
            if (!TextUtils.isEmpty(listItem.volatilityRisk)){
                riskView!!.visibility = View.VISIBLE
                if (listItem.volatilityRisk.equals("High risk",true)){
                    riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_high))
                }else if (listItem.volatilityRisk.equals("Moderate risk",true)){
                    riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_moderately_low))
                }
                else if(listItem.volatilityRisk.equals("low risk",true)){
                    riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_low_green))
                }
                else if(listItem.volatilityRisk.equals("Extreme risk",true)){
                    riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_high))
                }
                else if(listItem.volatilityRisk.equals("balanced risk",true)){
                    riskView!!.background.setTint(ContextCompat.getColor(context, R.color.risk_yellow))
                }

            }
            else{
                riskView!!.makeViewsGone()
            }

            riskView!!.text = listItem.volatilityRisk
            assetNameView?.text = listItem.fundName
            if (listItem.changePercentage != null){
                changePercentView?.text ="("+NumberFormatUtils.formatRupeesOrZero(listItem.changePercentage.toString())+"%)"
                // Loss or gain colouring depends on whether the text contains a minus sign, so
                // -2.5 gets loss colours and 0 gets gain colours.
                if (listItem.changePercentage.toString().contains("-")) {
                    changePercentView?.setPriceLossAlertColor()
                } else {
                    changePercentView?.setPriceGainColors()
                }
            } else {
                changePercentView?.text = ""
            }
            if (listItem.netChange != null){
                totalView?.text = NumberFormatUtils.formatRupeesOrZero(listItem.netChange)
                if (listItem.netChange.toString().contains("-")) {
                    totalView?.setPriceLossAlertColor()
                } else {
                    totalView?.setPriceGainColors()
                }
            } else {
                totalView?.text = ""
            }
            // The amount is read from items by adapterPosition, not from listItem. It is formatted
            // as strict whole rupees and then stripped of commas, so the input holds a plain
            // number. An adapterPosition of -1 or a parse failure lands in the catch and is only
            // logged.
            try {
                val totalToDisplay = sumAllocations()

                val value = items[adapterPosition].totalAllocation
                val formattedValue = value?.let { NumberFormatUtils.formatRupeeWholeStrict(it) }
                rupeesAmountInput!!.setText(formattedValue?.let { NumberFormatUtils.removeCommas(it) })
                callback.onPositionChanged(adapterPosition)
            }catch (e: Exception){
                AppLogger.logInfo("Exception ${e.printStackTrace()}")
            }

            val watcher = object: TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs only for non-empty text, so clearing the field leaves the previous
                    // allocation in the item.
                    if (s.toString().length > 0 || s.toString() != ""){
                        try {
                            val value = rupeesAmountInput!!.text.toString()
                            val item = items[adapterPosition]
                            item.totalAllocation = rupeesAmountInput!!.text.toString()
                            AppLogger.logDebug("Position after text change: $adapterPosition")
                            setAllocation(adapterPosition, value)
                            val totalToDisplay = sumAllocations()
                            callback.onPositionChanged(adapterPosition)
                        }catch (e: Exception){
                            AppLogger.logInfo("Exception ${e.printStackTrace()}")
                        }

                    }



                }
            }
            // The watcher is attached after the setText above, so filling the field during bind is
            // not treated as an edit.
            allocationWatcher = watcher
            rupeesAmountInput!!.addTextChangedListener(watcher)

        }


    }

    /**
     * Receives the position of a row that was just bound or whose amount was edited.
     */
    interface OnAllocationChangedListener{
        fun onPositionChanged(
            position: Int,
        )
    }
}
