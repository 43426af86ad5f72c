/*
 * Shows a mixed list in which each model's isSectorModel picks either a sector header row or an
 * allocation item row. addItems appends models and works out each model's whole quantity and
 * totalAllocation from its allocation percentage and price. totalValue sums those totals. A header
 * checkbox sends its checked state and sectorId to mAddAllListener. updateSectionSelection sets
 * isChecked on every item of a sector, refreshes all rows and passes the new formatted total to
 * mTotalValueUpdateListener. isAddAllEnabled is fixed at construction and decides whether header
 * checkboxes are shown and enabled.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.allocation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.math.BigDecimal

/**
 * Adapter for Add Sectors for GenieAllocation screen
 * @AddAllHeaderHolder contains view for the sector header items.
 * @AllocationItemHolder contains view for allocation item/sector view
 */


class MutualFundAllocationAdapter(
    val mAddAllListener : (Boolean,String) -> Unit, private val mTotalValueUpdateListener: (String)->Unit, addAllEnabled:Boolean // Boolean(addAll isChecked), String(sector id)
):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds headers and items in display order. addItems only appends to it.
     */
    private val items = ArrayList<RevampedGenieAllocationModel>()
    /**
     * Created on the first onCreateViewHolder from the parent's context and reused for later rows.
     */
    private var inflater: LayoutInflater? = null
    /**
     * Readable from outside but settable only here, so it keeps its constructor value.
     */
    var isAddAllEnabled: Boolean = addAllEnabled
        private set

    override fun getItemCount() = items.size

    /**
     * The view type depends only on the model's flag. onBindViewHolder relies on it to cast the
     * holder to the matching class.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isSectorModel)
                  TYPE_ADD_ALL_HEADER
                else
                  TYPE_ALLOCATION_ITEM
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ADD_ALL_HEADER -> {
                val data = items[position]
                (holder as AddAllHeaderHolder).bind(position = position, item = data)
            }

            TYPE_ALLOCATION_ITEM -> {
                val data = items[position]
                (holder as AllocationItemHolder).bind(position, data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }

        return when (viewType) {
            // The inflater was set just above, so the elvis branch does not run here.
            TYPE_ADD_ALL_HEADER -> AddAllHeaderHolder(inflater ?: throw NullPointerException(), parent)
            else -> AllocationItemHolder(inflater ?: throw NullPointerException(),parent)
        }
    }


    /**
     * Sums totalAllocation with BigDecimal over every model, headers included, skipping nulls, so
     * decimal strings add without float rounding. For example "2700.0" and "1500.0" give 4200.0
     * before formatting. A non-numeric value makes the BigDecimal constructor throw.
     */
    val totalValue: String
        get() {
            AppLogger.logDebug("List Size: "+items.size)
            var sum:BigDecimal =  BigDecimal.ZERO
            items.forEach {
                it.totalAllocation?.let { totalAlloc -> //when allocation is available
                    sum = sum.add(BigDecimal(totalAlloc))
                }
            }

            return NumberFormatUtils.formatRupeesOrZero(sum.toString())
        }

    /**
     *
     * Updates the ViewType item views as per add button click.
     *
     * @param isSectorChecked (Boolean) true if card is checked, false is not checked.
     * @param sectionNumber (String) sector id of the items to update.
     *
     */
    fun updateSectionSelection(isSectorChecked:Boolean, sectionNumber:String){

        // Every model whose sectorId matches is updated, including the header that carries that
        // sectorId.
        items.forEachIndexed { currentIndex, data ->
            //checking for id and updating isChecked for the Item.
           if(data.sectorId==sectionNumber){
               items[currentIndex].isChecked = isSectorChecked
               AppLogger.logDebug("Updating: "+data.name+ " with $sectionNumber & $isSectorChecked")
           }
        }
        //Dataset is changed, So updating the View.
        notifyDataSetChanged()
        // The total is reported after the refresh. totalValue does not read isChecked, so this
        // value is the sum over all models.
        mTotalValueUpdateListener(totalValue)
    }

    /**
     * Recomputes qty and totalAllocation for every model in the list, not only the new ones.
     * Example: allocation 5 gives amount 5 × 10000000 / 100 = 500000. With price 2000 that is 250
     * shares and totalAllocation "500000.0". With price 300000, shares is 1.67, stored as 1, so
     * the total is "300000.0".
     */
    fun addItems(list: List<RevampedGenieAllocationModel>) {
        items.addAll(list)
        items.forEach listener@{ model ->
            val amount:Float = (if(model.allocation!=null) model.allocation.toString() else "0").toFloat()*NumberFormatUtils.removeCommas("10000000").toInt()/100
            model.price?.let {
               val price = model.price?.toFloat() ?: "0.0".toFloat()
                val shares:Float = if(price==0f) 0f else amount /model.price!!.toFloat()
                // fractional shares below one are not bought
                val wholeShares:Float = if(shares.toDouble() > 0 && shares.toDouble()<1) 0f else shares
                val stockAmount = model.price!!.toDouble()
                model.qty=wholeShares.toInt()
                val sAmount = stockAmount*wholeShares.toInt()
                model.totalAllocation = sAmount.toString()
            } ?: kotlin.run {
                model.qty=0
                model.totalAllocation = "0.0"
            }
        }
        notifyDataSetChanged()
    }

    inner class AddAllHeaderHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_allocation_header_item, parent, false)) {
        val checkBoxAddAll: CheckBox = itemView.findViewById(R.id.cb_add_all_govt_bonds)
        private val labelText: AppCompatTextView = itemView.findViewById(R.id.text_label_govt_bonds)
        private val addAllText: AppCompatTextView = itemView.findViewById(R.id.tv_add_all_govt_bonds)

        init {
            with(checkBoxAddAll){
                setOnClickListener {
                    val pos = adapterPosition
                    // Ignores a click while the row has no adapter position, for example during
                    // removal, because items[-1] would throw.
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    mAddAllListener(this.isChecked, items[pos].sectorId)
                }
            }
        }

        /**
         * When isAddAllEnabled is false, the checkbox and its label are hidden and every view in
         * the row is disabled. Otherwise the checkbox mirrors the model's isChecked and the views
         * are enabled again.
         */
        fun bind(position: Int, item: RevampedGenieAllocationModel) {
            when(this@MutualFundAllocationAdapter.isAddAllEnabled){
                true->{
                    checkBoxAddAll.isChecked=items[position].isChecked
                    setEnabledRecursively(itemView,true)
                    ViewUtils.makeViewsVisible(addAllText)
                    ViewUtils.makeViewsVisible(checkBoxAddAll)
                }
                false->{
                    setEnabledRecursively(itemView,false)
                    ViewUtils.makeViewsGone(addAllText)
                    ViewUtils.makeViewsGone(checkBoxAddAll)
                }
            }
                labelText.text = items[position].name
                    // Tapping the label clicks the checkbox, so the checkbox's own listener
                    // reports the change.
                    addAllText.setOnClickListener {
                        checkBoxAddAll.performClick()
                    }
        }
    }

    inner class AllocationItemHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.mf_item_genie_allocation, parent, false)) {

        private val stockNameText: AppCompatTextView = itemView.findViewById(R.id.text_stock_name)
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox_add)
        private val editImage: AppCompatImageView = itemView.findViewById(R.id.image_edit)
        private val qtyEditText: AppCompatEditText = itemView.findViewById(R.id.ed_qty)
        private val saveText: AppCompatTextView = itemView.findViewById(R.id.text_save)
        private val quantityText: AppCompatTextView = itemView.findViewById(R.id.text_quantity)
        private val addQuantity: AppCompatTextView = itemView.findViewById(R.id.text_add)

        private val orderPriceText: AppCompatTextView = itemView.findViewById(R.id.text_order_price)
        private val ltpText: AppCompatTextView = itemView.findViewById(R.id.text_ltp)

        /**
         * Reads the model through items[position] rather than the item parameter; both are the
         * same element when called from onBindViewHolder.
         */
        fun bind(position: Int, item: RevampedGenieAllocationModel) {
            stockNameText.text = items[position].name
            val changePercentage:String? = items[position].changePercentage

            orderPriceText.text = NumberFormatUtils.formatRupeesOrZero(items[position].allocation.toString()) + "%"
            ltpText.text = NumberFormatUtils.formatAmountWithThreeDecimals(items[position].price.toString())
            try {
                val qtyValue = items[position].qty.toString()
                // Any exception from formatting the quantity is printed and the row keeps its
                // previous quantity text.
                quantityText.text = NumberFormatUtils.formatRupeeWholeStrict(qtyValue).toString()
                AppLogger.logDebug("Position: "+position)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            ViewUtils.makeViewsVisible(quantityText,editImage)

            // Repeats the earlier writes only when the value is present, so a null value keeps the
            // text set above.
            items[position].allocation?.let {
                orderPriceText.text = NumberFormatUtils.formatRupeesOrZero(items[position].allocation.toString()) + "%"
            }

            items[position].price?.let {
                ltpText.text = NumberFormatUtils.formatAmountWithThreeDecimals(items[position].price.toString())
            }

        }
    }

    companion object {
        private const val TYPE_ADD_ALL_HEADER = 0
        private const val TYPE_ALLOCATION_ITEM = 1
    }

    /**
     * Walks the view tree depth-first and sets the same enabled state on the view and on every
     * descendant.
     */
    private fun setEnabledRecursively(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                setEnabledRecursively(child, enabled)
            }
        }
    }
}
