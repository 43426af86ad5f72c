/*
 * Shows an allocation list in a RecyclerView where sector rows act as headers and the other rows
 * are individually priced suggestions. All rows live in one list. addItems appends to it and
 * derives each suggestion's totalAllocation, and both view holders write checkbox, edit and amount
 * changes straight back into the models. Headers report their checkbox through mAddAllListener,
 * while setSectionChecked flags every item that shares a sectorId. After checkbox or amount
 * changes, the formatted sum of checked suggestions is pushed through mTotalValueUpdateListener.
 */
package com.quarilia.presentation.view.onboarding.allocation

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.math.BigDecimal

/**
 * editable is fixed at construction; when it is false, both holders disable their whole view
 * subtree and hide the checkbox and editing controls.
 */
class AllocationAdapter(
    private val context: Context,
    val mAddAllListener: (Boolean, String) -> Unit,
    val mTotalValueUpdateListener: (String) -> Unit,
    val editable: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sector headers and suggestions share this single list in display order; view type, totals
     * and click handlers all index into it.
     */
    private val items: ArrayList<RevampedGenieAllocationModel> = ArrayList()
    /**
     * Created once from the first parent's context in onCreateViewHolder and reused for every
     * later holder.
     */
    private var layoutInflater: LayoutInflater? = null

    inner class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_allocation_header_item,parent,false)){

        val checkBox: CheckBox = itemView.findViewById(R.id.cb_add_all_govt_bonds)

        private val textView: AppCompatTextView = itemView.findViewById(R.id.text_label_govt_bonds)

        private val tvAddAllText: AppCompatTextView = itemView.findViewById(R.id.tv_add_all_govt_bonds)

        init {
            // Passes the new checked state and this header's sectorId to the listener. The adapter
            // changes no item here, so the state only spreads to other rows if the listener calls
            // setSectionChecked.
            checkBox.setOnClickListener {
                mAddAllListener(checkBox.isChecked, items[adapterPosition].sectorId)
            }
        }

        fun bind(position: Int,item: RevampedGenieAllocationModel){
            // In the non-editable branch the checkbox state is not refreshed from the model; the
            // controls are hidden and disabled instead.
            if(editable){
                checkBox.isChecked = items[position].isChecked
                setViewEnabled(itemView,true)
                ViewUtils.makeViewsVisible(tvAddAllText)
                ViewUtils.makeViewsVisible(checkBox)
            }else{
                setViewEnabled(itemView,false)
                ViewUtils.makeViewsGone(tvAddAllText)
                ViewUtils.makeViewsGone(checkBox)
            }
            textView.text = items[position].name

            // The label forwards to the checkbox, so tapping the text runs the same listener set
            // in init.
            tvAddAllText.setOnClickListener { checkBox.performClick() }
        }
    }

    /**
     * Recurses through every descendant, so disabling a row also disables its nested buttons and
     * fields, not just the root.
     */
    private fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)

                setViewEnabled(child, enabled)
            }
        }
    }


    inner class SuggestionViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_genie_mf_suggestion,parent,false)){
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox_add)
        private val stockName: AppCompatTextView = itemView.findViewById(R.id.text_stock_name)
        val ltpField: AppCompatEditText = itemView.findViewById(R.id.ed_ltp)
        private val textsp: AppCompatTextView = itemView.findViewById(R.id.text_label_ltp)
        val orderPrice: AppCompatTextView = itemView.findViewById(R.id.text_order_price)
        private val ltpText: AppCompatTextView = itemView.findViewById(R.id.text_ltp)
        val edBtn: AppCompatImageView = itemView.findViewById(R.id.image_edit)
        val saveText: AppCompatTextView = itemView.findViewById(R.id.text_save)
        private val addText: AppCompatTextView = itemView.findViewById(R.id.text_add)

        init {
            ltpField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                // Runs on every text change, including the setText calls in bind and in the edit
                // button handler, so binding a row rewrites its totalAllocation and fires the
                // total listener. It reads adapterPosition rather than a bound position because
                // this watcher is attached once per holder, and the holder is recycled across
                // rows.
                override fun afterTextChanged(p0: Editable?) {
                    if (p0.toString().isEmpty()) {
                        // Clearing the field stores zero but does not push a new checked total.
                        items[adapterPosition].totalAllocation = "0"
                    } else {
                        Logger.logDebug("Position after text change: $adapterPosition")
                        val totalAmount = getTotalAmount()
                        val allocValue = items[adapterPosition].allocation ?: "0.0f"
                        val currentValue = (10000000.toString().toInt() * totalAmount.toDouble())
                        val percentage = ((allocValue.toFloat() / totalAmount.toDouble()) * 100) * (currentValue / 100) / 100

                        // The field text passes through removeCommas before it is stored, and
                        // getCheckedTotal later parses that stored string.
                        items[adapterPosition].totalAllocation = NumberFormatUtils.removeCommas(p0.toString())
                        orderPrice.text = NumberFormatUtils.formatRupeeWholeStrict(items[adapterPosition].totalAllocation)
                        mTotalValueUpdateListener.invoke(getCheckedTotal())
                    }
                }
            })
        }

        /**
         * Only non-sector items are drawn here. The click listeners below capture position at bind
         * time and are replaced on each bind.
         */
        fun bind(position: Int, item: RevampedGenieAllocationModel, context: Context){

            textsp.text = "NAV"
            if(items[position].isSectorModel == false){
                stockName.text = items[position].name
                val change = items[position].changePercentage
                orderPrice.text = NumberFormatUtils.formatRupeeWholeStrict(items[position].totalAllocation.toString())

                val price = items[position].price
                ltpText.text = NumberFormatUtils.formatAmountWithThreeDecimals(price.toString())

                checkBox.isChecked = items[position].isChecked
                try {
                    // setText triggers the watcher from init, which stores this text back into the
                    // model after removeCommas and reports the total.
                    ltpField.setText(NumberFormatUtils.formatRupeeWholeStrict(items[position].totalAllocation.toString()).toString())
                    Logger.logDebug("Position: $position")
                }catch (e: Exception){
                    e.printStackTrace()
                }

                // Stores the new state, rebinds this row and then reports the checked total.
                checkBox.setOnClickListener {
                    items[position].isChecked = checkBox.isChecked
                    notifyItemChanged(position)
                    mTotalValueUpdateListener.invoke(getCheckedTotal())
                }

                if(editable == true){
                    setViewEnabled(itemView,true)
                    ViewUtils.makeViewsVisible(ltpField,saveText,addText,checkBox,edBtn)
                }else{
                    setViewEnabled(itemView,false)
                    ViewUtils.makeViewsGone(ltpField,saveText,addText,checkBox,edBtn)
                }
                // isEditing is kept on the model, so a rebind or a recycled holder restores
                // whichever pair was showing: the field with the save label, or the edit icon with
                // the price.
                if(editable == true){
                    if(items[position].isEditing){
                        ViewUtils.makeViewsGone(edBtn,orderPrice)
                        ViewUtils.makeViewsVisible(ltpField,saveText)
                    }else{
                        ViewUtils.makeViewsGone(ltpField,saveText)
                        ViewUtils.makeViewsVisible(edBtn,orderPrice)
                    }

                    // Switches the row into edit mode, preloads the field with the current amount
                    // and focuses it.
                    edBtn.setOnClickListener {
                        ViewUtils.makeViewsGone(edBtn,orderPrice)
                        ViewUtils.makeViewsVisible(ltpField,saveText)
                        ltpField.setText(NumberFormatUtils.formatRupeeWholeStrict(items[position].totalAllocation.toString()).toString())
                        ltpField.requestFocus()
                        items[position].isEditing = true
                    }

                    saveText.setOnClickListener {
                        // An empty field is rejected with a toast and the row stays in edit mode.
                        // No total is pushed on save because the watcher has already stored and
                        // reported each non-empty edit.
                        if(!TextUtils.isEmpty(ltpField.text.toString())){

                            items[position].isEditing = false
                            ViewUtils.makeViewsGone(ltpField,saveText)
                            ViewUtils.makeViewsVisible(edBtn,orderPrice)
                            items[position].totalAllocation = NumberFormatUtils.removeCommas(ltpField.text.toString())
                            orderPrice.text = NumberFormatUtils.formatRupeeWholeStrict(items[position].totalAllocation.toString()).toString()
                        }else{
                            Toast.makeText(context,"Value can not be empty",Toast.LENGTH_SHORT).show()
                        }

                    }
                    // Tapping the add label toggles the checkbox through its listener, which
                    // updates the model and the total.
                    addText.setOnClickListener {
                        checkBox.performClick()
                        it.requestFocus()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Sector rows map to type 0 (header) and all others to type 1 (suggestion);
        // onCreateViewHolder and onBindViewHolder depend on this mapping.
        return if(items[position].isSectorModel == false) 1 else 0
    }

    /**
     * Returns a new list that holds the same model objects. Later changes to a model show up in
     * the copy, but adding or removing items does not.
     */
    fun copyItems(): ArrayList<RevampedGenieAllocationModel>{
        val ret: ArrayList<RevampedGenieAllocationModel> = arrayListOf()
        items.forEach {
            ret.add(it)
        }
        return ret
    }

    /**
     * Sums the raw allocation of every non-sector item, checked or not, with BigDecimal; a null
     * allocation counts as zero. For example, [sector, 10, null, 5.5] gives 15.5 before
     * formatting.
     */
    fun getTotalAmount(): String {
        Logger.logDebug("List Size: ${items.size}")
        val total = items.filterNot {
            it.isSectorModel
        }.fold(BigDecimal.ZERO) { acc, modelItem ->
            acc + (modelItem.allocation?.toBigDecimal() ?: BigDecimal.ZERO)
        }
        return NumberFormatUtils.formatRupeesOrZero(total.toString())
    }

    /**
     * Sums totalAllocation, not allocation, and only for checked non-sector items. For example,
     * checked 100000 and 50000 plus an unchecked 20000 give 150000.
     */
    fun getCheckedTotal(): String {
        Logger.logDebug("List Size: ${items.size}")
        val total = items.filterNot {
            it.isSectorModel
        }.filter { it.isChecked }.fold(BigDecimal.ZERO) { acc, modelItem ->
            acc + (modelItem.totalAllocation?.toBigDecimal() ?: BigDecimal.ZERO)
        }
        return NumberFormatUtils.formatRupeeWholeStrict(total.toString())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            0 -> {
                val item = items[position]
                (holder as HeaderViewHolder).bind(position,item)
            }
            1 -> {
                val item = items[position]
                (holder as SuggestionViewHolder).bind(position,item,context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.context)

        return when(viewType){
            0 -> HeaderViewHolder(layoutInflater!!,parent)
            else -> SuggestionViewHolder(layoutInflater!!,parent)
        }


    }

    /**
     * Updates every item whose sectorId matches, headers included, then rebinds the whole list and
     * pushes the recomputed checked total, even when nothing matched.
     */
    fun setSectionChecked(isChecked: Boolean, sectionNumber: String){
        items.forEachIndexed { index, item ->
            if(item.sectorId == sectionNumber){
                items[index].isChecked = isChecked
                Logger.logDebug("Updating: ${item.name} with $sectionNumber & $isChecked")
            }
        }
        notifyDataSetChanged()
        mTotalValueUpdateListener.invoke(getCheckedTotal())
    }

    /**
     * Appends the new items, then recomputes totalAllocation for every non-sector item in the
     * whole list, not only the new ones. This overwrites amounts entered earlier.
     */
    fun addItems(list: List<RevampedGenieAllocationModel>){
        items.addAll(list)
        items.filterNot {
            it.isSectorModel
        }.forEach {item ->
            val totalAmount = getTotalAmount()
            val allocValue = item.allocation ?: "0.0f"
            val currentValue = (10000000.toString().toInt() * totalAmount.toDouble())
            // The total cancels algebraically: (a / t * 100) * (10000000 * t / 100) / 100 equals a
            // * 100000. An allocation of 2.5 therefore gives about 250000.0 as a plain double
            // string, subject to float rounding.
            item.totalAllocation = (("${((allocValue.toFloat() / totalAmount.toDouble()) * 100) * (currentValue / 100.00) / 100}"))
        }
        // Refreshes the full list because any existing row's amount may have changed.
        notifyDataSetChanged()
    }

}
