/*
 * Shows editable allocation rows and keeps each item's editedAmount in step with its amount field.
 * replaceItems loads the list and seeds each priced item's shares and editedAmount from its
 * percentage of a given total. bind then writes editedAmount into the field and attaches a
 * TextWatcher that copies later edits back through setAllocation. After each seed write and each
 * edit, sumAllocations runs and the AllocationChangeListener receives the row's adapter position.
 * The adapter and its inner holders share one list and read and write it by adapterPosition.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.allocation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class AssetEditAdapter( context: Context, private val listener: AllocationChangeListener) :
    RecyclerView.Adapter<AssetEditAdapter.AssetViewHolder>() {
    /**
     * Backing data for the rows. replaceItems clears and refills it, and holders read and change
     * its elements in place.
     */
    val list = ArrayList<AllocationListItem>()
    /**
     * Same object as the listener constructor argument; holders call it after each bind and each
     * edit.
     */
    val changeListener: AllocationChangeListener

    init {
        changeListener = listener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: AssetViewHolder, position: Int) {
        val listItem = list[position]
        holder.bind(listItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return AssetViewHolder(layoutInflater.inflate(R.layout.onboarding_mf_item, parent, false))
    }

    /**
     * Adds editedAmount over all items as doubles, skipping nulls, and truncates the result to
     * Int. For example "1200.5" and "300.7" give 1501.2, which is returned as 1501. A non-numeric
     * editedAmount throws NumberFormatException, which the holder's callers catch and log.
     */
    fun sumAllocations(): Int {
        var sum = 0.0 //this sum is set to zero everytime its called
        list.map { item ->
            item.editedAmount?.let {
                sum += it.toDouble()
            }
       }
        val r = sum.toInt()
        AppLogger.logInfo("Sum "+r)
        return r
    }

     /**
      * Overwrites the stored amount in place; an index outside the list throws
      * IndexOutOfBoundsException.
      */
     fun setAllocation(position:Int, allocation:String){
        list[position].editedAmount = allocation.toString()
    }
    /**
     * Only items with a non-null price get new shares and editedAmount; the others keep their
     * earlier values. Example: value 25 and actual 10000 give amount 2500.0. With price 3000,
     * shares is 0.833, which drops to 0, and editedAmount is "2500.0". With price 1000, shares 2.5
     * is stored as 2 by toInt.
     */
    fun replaceItems(list: ArrayList<AllocationListItem>, actual:Int) {
        this.list.clear()
        this.list.addAll(list)

        this.list.forEach listener@{ model->
            val amount:Float = (if(model.value!=null) model.value.toString() else "0").toFloat()*actual/ 100
            model.price?.let {
                val price = (model.price ?: "0.0").toFloat()
                // A zero price yields 0 shares instead of a division by zero.
                val shares:Float = if(price==0f) 0f else amount /model.price!!.toFloat()
                // fractional shares below one are not bought
                val wholeShares:Float = if(shares.toDouble() > 0 && shares.toDouble()<1) 0f else shares
                val stockAmount = model.price!!.toDouble()
                model.shares=wholeShares.toInt()
                model.editedAmount = amount.toString()
            }
        }

        // A full refresh, because the whole list may have changed.
        notifyDataSetChanged()
    }

    inner class AssetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val assetNameText: TextView?
        private val priceText: TextView?
        val allocationEdit: AppCompatEditText?
        private var allocationWatcher: TextWatcher? = null

        private val valueUnitsEdit: EditText?
        private val changeValueText: TextView?
        private val changePercentText: TextView?
        private val seTypeText: TextView
        private val orderTypeText: TextView

        init {
            assetNameText = itemView.findViewById(R.id.text_asset_name)
            priceText = itemView.findViewById(R.id.text_price)
            allocationEdit = itemView.findViewById(R.id.text_total)
            seTypeText = itemView.findViewById(R.id.text_se_type)
            orderTypeText = itemView.findViewById(R.id.text_order_type)
            valueUnitsEdit = itemView.findViewById(R.id.text_value_units)
            changeValueText = itemView.findViewById(R.id.text_asset_change_value)
            changePercentText = itemView.findViewById(R.id.text_asset_change_percent)
        }

        /**
         * Fills the display fields and skips any whose source value is null. A change text whose
         * string contains a minus sign gets the loss colour; any other change text gets the gain
         * colour. It then shows the stored amount and notifies the listener.
         */
        fun bind(listItem: AllocationListItem) {
            listItem.price?.let {
                priceText?.text = NumberFormatUtils.formatAmountWithThreeDecimals(listItem.price.toString())
            }
            assetNameText?.text = listItem.name
            valueUnitsEdit?.setText(listItem.valueUnits.toString())
                listItem.changePercentage?.let{
                    changePercentText?.text = "(" + NumberFormatUtils.formatRupeesOrZero(listItem.changePercentage.toString()) + "%)"
                    if (listItem.changePercentage.toString().contains("-")) {
                        changePercentText?.let { view -> TextViewUtils.setPriceLossAlertColor(view) }
                    } else {
                        changePercentText?.let { view -> TextViewUtils.setPriceGainAlertColor(view) }
                    }
                }
            listItem.changeValue?.let {
                changeValueText?.text = NumberFormatUtils.formatRupeesOrZero(it)
                if (listItem.changeValue.toString().contains("-")) {
                    changeValueText?.let { view -> TextViewUtils.setPriceLossAlertColor(view) }
                } else {
                    changeValueText?.let { view -> TextViewUtils.setPriceGainAlertColor(view) }
                }
            }
            // Detached before setText so that writing the stored amount does not go through the
            // previous binding's watcher.
            allocationWatcher?.let { allocationEdit!!.removeTextChangedListener(it) }
            try {
                // editedAmount passes through formatRupeeWholeStrict and then removeCommas; a null
                // editedAmount sets null text. If adapterPosition is NO_POSITION (-1), the list
                // access throws and the catch below logs it.
                allocationEdit!!.setText(list[adapterPosition].editedAmount?.let { NumberFormatUtils.formatRupeeWholeStrict(it) }?.let { NumberFormatUtils.removeCommas(it) })
                sumAllocations()
                changeListener.onPositionChanged(adapterPosition)
            } catch (e: Exception) {
                AppLogger.logInfo("Exception "+e.printStackTrace())
            }
            // The watcher is added after the setText above, so it does not fire for the bound
            // value. Each bind replaces the previous watcher on this holder's field.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // An emptied field stores "0" in both allocatedAmount and editedAmount, so sums
                // count it as zero. Otherwise allocatedAmount takes the raw text and editedAmount
                // the trimmed text. In both cases the sum is recomputed and the listener gets the
                // position.
                override fun afterTextChanged(editable: Editable?) {
                    try {
                         if(editable.toString().isEmpty()){
                             list[adapterPosition].allocatedAmount= "0"
                             AppLogger.logDebug("Position after text change: "+ adapterPosition)
                             setAllocation(adapterPosition,"0")
                             sumAllocations()
                             changeListener.onPositionChanged(adapterPosition)
                             return

                         }
                        allocationEdit!!.text.toString().apply {

                            val value: String = this.trim()

                                    list[adapterPosition].allocatedAmount =
                                        allocationEdit!!.text.toString()
                                    AppLogger.logDebug("Position after text change: " + adapterPosition)
                                    setAllocation(adapterPosition, value)
                                    sumAllocations()
                                    changeListener.onPositionChanged(adapterPosition)
                            }

                    } catch (e: Exception) {
                        AppLogger.logInfo("Exception "+e.printStackTrace())
                    }
                }
            }
            allocationWatcher = watcher
            allocationEdit!!.addTextChangedListener(watcher)
        }
    }
    /**
     * Implemented by the host; it receives the row position after each bind and each edit.
     */
    interface AllocationChangeListener {
        fun onPositionChanged(position: Int)
    }
}
