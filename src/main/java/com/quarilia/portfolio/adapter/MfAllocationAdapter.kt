/*
 * Backs a RecyclerView list of fund allocations grouped into sections. Each section header row
 * shows a section total, fund rows show name, icon, amounts and a selectable return period, and in
 * edit mode a footer row opens the choice of optional funds. All three holders read and write the
 * adapter's one shared items list, and a row save passes its section total to the header through
 * selectedPosition and runningTotal. updateAllocations loads the list and derives each row's
 * amount; a footer click must fill optionalAddList before rebalanceFromPosition can move optional
 * rows around that footer. Changes go outward through the constructor callbacks and
 * AllocationChangeListener.
 */
package com.quarilia.portfolio.adapter

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import de.hdodenhof.circleimageview.CircleImageView
import java.math.BigDecimal

/**
 * Callbacks receive: mfNameClickListener the fund id and name, mAddAllListener the header checkbox
 * state and sectorId, mTotalValueUpdateListener the totalCurrentValue string, addOptionalListener
 * the collected section rows and the footer position. editMode is read at every bind, so rows
 * follow a change to it only once they are bound again.
 */
class MfAllocationAdapter constructor(
    val context: Context,
    val mfNameClickListener: (String, String) -> Unit,
    val mAddAllListener: (Boolean, String) -> Unit,
    val mTotalValueUpdateListener: (String) -> Unit,
    private val listener: (RevampedGenieAllocationModel) -> Unit,
    var editMode: Boolean,
    var saveListener: AllocationChangeListener,
    var addOptionalListener: (ArrayList<RevampedGenieAllocationModel>, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by a footer click, and read by rebalanceFromPosition, so calling that method before
     * any footer click throws UninitializedPropertyAccessException. It holds the same model
     * objects as items, so any change to their isOptionalSelected made after the click is what
     * rebalanceFromPosition acts on.
     */
    private lateinit var optionalAddList: ArrayList<RevampedGenieAllocationModel>

    /**
     * A fund row save passes its position and no list; rebalanceFromPosition passes -1 with the
     * whole items list.
     */
    interface AllocationChangeListener {
        fun onAllocationChanged(
            position: Int,
            changedItems: ArrayList<RevampedGenieAllocationModel>? = null
        )
    }

    /**
     * View types chosen by getItemViewType: headers are sector models, footers are rows with
     * isOptionalButton true, and all other rows are fund rows.
     */
    private val TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    /**
     * Created from the first parent's context in onCreateViewHolder and reused for later holders.
     */
    private var inflater: LayoutInflater? = null

    /**
     * updateAllocations stores the caller's list itself here (the cast copies nothing), so inserts
     * and removals made here also change that list.
     */
    private var items: MutableList<RevampedGenieAllocationModel> = ArrayList()
    /**
     * Index of the header whose total was last recomputed by a fund row save; -1 means none. While
     * it is set, bindHeader shows runningTotal for that header; rebalanceFromPosition resets it.
     */
    private var selectedPosition = -1
    /**
     * Section sum built by the save handler or by rebalanceFromPosition, summed as a double from
     * float-parsed allocations.
     */
    private var runningTotal = 0.0
    /**
     * Rows processed by the last updateAllocations call; cleared at the start of each call.
     */
    val changedItems = mutableListOf<RevampedGenieAllocationModel>()

    /**
     * Gives an edit field the edit background and a numeric keyboard that allows a decimal point
     * and a sign; the save handler still rejects any text that contains a dot.
     */
    fun EditText.onlyNumbers() {
        background = ContextCompat.getDrawable(
            this.context,
            R.drawable.bg_new_edittext
        )
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_NUMBER_FLAG_SIGNED
    }

    /**
     * Sums allocation over every non-header row with a non-null allocation, using BigDecimal so
     * the string values add without float rounding, then passes the sum through formatRupeesOrZero
     * and removeCommas. Example: allocations "40", "35" and "25" give 100 before formatting. A
     * non-numeric allocation string makes the BigDecimal constructor throw NumberFormatException.
     */
    val totalAllocation: String
        get() {
            AppLogger.logDebug("List Size: ${items.size}")
            var totalAllocation = BigDecimal.ZERO

            for (item in items) {
                if (!item.isSectorModel) {
                    item.allocation?.let {
                        totalAllocation = totalAllocation.add(BigDecimal(it))
                    }
                }
            }

            val rawString = totalAllocation.toString()

            val formatted = NumberFormatUtils.formatRupeesOrZero(rawString)
            return NumberFormatUtils.removeCommas(formatted)
        }


    /**
     * Computes the same sum as totalAllocation, from the same allocation field.
     */
    val totalAmount: String
        get() {
            AppLogger.logDebug("List Size: ${items.size}")
            var totalAmount = BigDecimal.ZERO

            for (item in items) {
                if (!item.isSectorModel) {
                    item.allocation?.let {
                        totalAmount = totalAmount.add(BigDecimal(it))
                    }
                }
            }

            val rawString = totalAmount.toString()

            val formatted = NumberFormatUtils.formatRupeesOrZero(rawString)
            return NumberFormatUtils.removeCommas(formatted)
        }

    /**
     * Sets isChecked on every row whose sectorId matches, headers included if they carry that id,
     * redraws the whole list, then reports totalCurrentValue, which does not depend on isChecked.
     */
    fun updateItemsBySection(isChecked: Boolean, sectionNumber: String) {
        items.forEachIndexed { i, it ->
            if (it.sectorId == sectionNumber) {
                items[i].isChecked = isChecked
                AppLogger.logDebug("Updating: ${it.name} with $sectionNumber & $isChecked")
            }
        }
        notifyDataSetChanged()
        mTotalValueUpdateListener(totalCurrentValue)
    }

    /**
     * Like totalAllocation, but sums each non-header row's totalAllocation, the derived amount
     * written by updateAllocations, whatever the row's check state.
     */
    val totalCurrentValue: String
        get() {
            AppLogger.logDebug("List Size: ${items.size}")
            var totalCurValue = BigDecimal.ZERO

            for (item in items) {
                if (!item.isSectorModel) {
                    item.totalAllocation?.let {
                        totalCurValue = totalCurValue.add(BigDecimal(it))
                    }
                }
            }

            val rawString = totalCurValue.toString()

            val formatted = NumberFormatUtils.formatRupeesOrZero(rawString)

            return NumberFormatUtils.removeCommas(formatted)
        }

    /**
     * Loads a new list and derives each fund row's amount from its allocation share. cashValue
     * must parse as an Int, or toInt throws NumberFormatException.
     */
    fun updateAllocations(list: List<RevampedGenieAllocationModel>, cashValue: String) {
        items = list as MutableList<RevampedGenieAllocationModel>
        changedItems.clear()
        for (item in items) {

            // isOptionalButton is forced non-null here, so a non-header row with a null
            // isOptionalButton throws NullPointerException. Footers are skipped and keep their
            // totalAllocation.
            if (item.isSectorModel || item.isOptionalButton!!) continue

            // Recomputed for each row from all allocations; nothing in the loop changes an
            // allocation, so every row sees the same total.
            val totalValue = totalAllocation

            val allocation = item.allocation ?: "0.0f"

            val cash = cashValue.toInt() * totalValue.toDouble()

            // The total cancels out. With total 100, allocation 25 and cashValue "1000", cash is
            // 100000 and the share is 25, and 25 * 1000 / 100 gives 250, which equals allocation *
            // cashValue / 100.
            val fullAllocation = (((allocation.toFloat() / totalValue.toDouble()) * 100) * (cash / 100)) / 100

            item.totalAllocation = fullAllocation.toString()

            changedItems.add(item)
        }
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the optional rows of the section that contains position from optionalAddList, then
     * recomputes that section's header total. A header must exist at or above position, or the
     * backward walk goes below index 0 and throws.
     */
    fun rebalanceFromPosition(position: Int) {
        var pos = position

        // Walk back to the section header
       while (items[pos].isSectorModel.not()){pos--}

        // Drop the section's optional items, keeping the rest
        pos++
        while (pos < items.size && !items[pos].isSectorModel) {
            // Removes every optional row that is not the footer. pos advances only when nothing is
            // removed, because removeAt shifts the next row into pos. When the loop ends, pos is
            // the next header or the end of the list.
            if (!items[pos].isOptionalButton!! && items[pos].isOptional!!) {
                items.removeAt(pos)
            }
            else{
                pos++
            }
        }

        // The last row of the section, which is expected to be its footer. Selected rows are
        // inserted at this index so they land before it, and each insert pushes the footer down
        // one place.
        var index = pos - 1

        // Selected optional items go before the footer, the others after it
        for (item in optionalAddList) {
            // isOptionalSelected is forced non-null, so a null value in optionalAddList throws
            // NullPointerException.
            if (item.isOptionalSelected!!) {
                items.add(index++, item)
            }
        }

        // Example: for a section H, A, B (optional, selected), F, C (optional, unselected), the
        // removal leaves H, A, F with index 2. B goes in at 2 and index becomes 3, on the footer.
        // C goes in at 4, giving H, A, B, F, C.
        var unselectedIndex = index + 1
        for (item in optionalAddList) {
            if (!item.isOptionalSelected!!) {
                items.add(unselectedIndex++, item)
            }
        }

        // Clears any pending header override, because the new total is stored directly on the
        // header below.
        selectedPosition = -1
        runningTotal = 0.0
        // Steps from the footer to the row above it, then sums allocations back to the header; in
        // the example that is B plus A. A null allocation in that range throws
        // NullPointerException.
        index -= 1
        while (items[index].isSectorModel.not()) {
            runningTotal += items[index].allocation!!.toFloat()
            index--
        }
        // Writes the total to both header fields. bindHeader shows headerAllocation when the
        // header's isMfEdit is true and totalAllocation otherwise.
        items[index].headerAllocation = runningTotal.toString()
        items[index].totalAllocation = runningTotal.toString()
        // The cast needs items to be an ArrayList at runtime; any other MutableList type throws
        // ClassCastException.
        saveListener.onAllocationChanged(-1, (items as ArrayList<RevampedGenieAllocationModel>))
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * isOptionalButton is compared with true, so a null value makes a fund row here, while other
     * code reads it with a forced non-null.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

            if (item.isSectorModel)
                return TYPE_HEADER
            if (item.isOptionalButton == true)
                return TYPE_FOOTER

        return TYPE_ITEM
    }

    /**
     * Each branch casts holder to the class that onCreateViewHolder made for the same view type.
     * Fund rows get their spinner adapter after bind has installed the selection listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                val item = items[position]
                val viewHolder = holder as AllocationHeaderHolder
                viewHolder.bindHeader(position, item)
            }
            TYPE_ITEM -> {
                val item = items[position]
                val viewHolder = holder as MfAllocationViewHolder
                viewHolder.bind(position, item, context)
                viewHolder.setupReturnSpinner()
            }
            TYPE_FOOTER -> {
                val viewHolder = holder as OptionalFooterHolder
                viewHolder.bindFooter(position)
            }
        }
    }

    /**
     * Uses the cached inflater when there is one; otherwise it creates one from parent.context,
     * stores it and builds the holder the same way. Any view type other than item or footer gets a
     * header holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =

        inflater?.let {
            if (viewType == TYPE_ITEM)
                MfAllocationViewHolder(it, parent)
            else if (viewType == TYPE_FOOTER)
                OptionalFooterHolder(it, parent)
            else
                AllocationHeaderHolder(it, parent)

        } ?: run {
            LayoutInflater.from(parent.context).let {
                inflater = it
                if (viewType == TYPE_ITEM)
                    MfAllocationViewHolder(it, parent)
                else if (viewType == TYPE_FOOTER)
                    OptionalFooterHolder(it, parent)
                else
                    AllocationHeaderHolder(it, parent)

            }
        }

    /**
     * Header row holder; its checkbox and label report the add-all choice for the section.
     */
    inner class AllocationHeaderHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_allocation_header_item, parent, false)) {

        private val addAllCheckBox: CheckBox = itemView.findViewById(R.id.cb_add_all_govt_bonds)
        private val govtBondsLabel: AppCompatTextView =
            itemView.findViewById(R.id.text_label_govt_bonds)
        private val addAllText: AppCompatTextView = itemView.findViewById(R.id.tv_add_all_govt_bonds)
        private val totalAllocationText: AppCompatTextView =
            itemView.findViewById(R.id.text_total_allocation)

        /**
         * adapterPosition is read at click time, so the sectorId belongs to the row shown now,
         * even after the list has changed.
         */
        init {
            addAllCheckBox.setOnClickListener {
                mAddAllListener(addAllCheckBox.isChecked, items[adapterPosition].sectorId)
            }
        }

        fun bindHeader(position: Int, item: RevampedGenieAllocationModel) {
            govtBondsLabel.text = items[position].name
            // Tapping the label runs the checkbox's own click, which toggles it and fires the same
            // listener.
            addAllText.setOnClickListener {
                addAllCheckBox.performClick()
            }
            // Once a row save marks the header isMfEdit, headerAllocation is shown and copied into
            // totalAllocation so the two agree. Commas are stripped before formatting.
            if (items[position].isMfEdit) {
                totalAllocationText.text = "- ${NumberFormatUtils.formatRupees(
                    items[position].headerAllocation?.replace(",", ""))}%"
                items[position].totalAllocation = items[position].headerAllocation
            }else{
                totalAllocationText.text = "- ${NumberFormatUtils.formatRupees(
                    items[position].totalAllocation?.replace(",", ""))}%"
            }

            // Applies only to the header recomputed by the latest row save. That header shows
            // runningTotal and stores it in both fields, and this repeats on every rebind until
            // rebalanceFromPosition resets selectedPosition.
            if (selectedPosition != -1 && selectedPosition == position) {

                this.totalAllocationText.text =
                    "- ${NumberFormatUtils.formatRupees(runningTotal.toString())}%"

                items[position].totalAllocation =
                    NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(runningTotal.toString())).toString()
                items[position].headerAllocation =
                    NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(runningTotal.toString())).toString()
            }
        }
    }

    /**
     * Fund row holder: shows allocation data and handles editing the allocation in the row.
     */
    inner class MfAllocationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_genie_portfolio_mf_allocation_item, parent, false)) {

        private val addCheckBox: CheckBox = itemView.findViewById(R.id.checkbox_add)
        private val mfItemCard: CardView = itemView.findViewById(R.id.rl_mf_item)
        private val stockEditIcon: AppCompatImageView = itemView.findViewById(R.id.image_edit)
        private val stockNameText: AppCompatTextView = itemView.findViewById(R.id.text_stock_name)
        private val ltpEditText: AppCompatEditText = itemView.findViewById(R.id.ed_ltp)
        private val orderPriceText: AppCompatTextView = itemView.findViewById(R.id.text_order_price)
        private val saveText: AppCompatTextView = itemView.findViewById(R.id.text_save)
        private val addText: AppCompatTextView = itemView.findViewById(R.id.text_add)
        private val ltpText: AppCompatTextView = itemView.findViewById(R.id.text_ltp)
        private val ltpLabelText: AppCompatTextView = itemView.findViewById(R.id.text_label_ltp)
        private val returnText: AppCompatTextView = itemView.findViewById(R.id.text_return)
        private val saveAllocationText: AppCompatTextView = itemView.findViewById(R.id.text_save_allocation)
        private val cancelAllocationText: AppCompatEditText = itemView.findViewById(R.id.text_allocation)
        private val returnSpinner: Spinner = itemView.findViewById(R.id.ic_spinner)
        private val returnTimeLayout: RelativeLayout = itemView.findViewById(R.id.spinner_returns)
        private val mfIcon: CircleImageView = itemView.findViewById(R.id.ic_mf)
        private val allocationEditIcon: AppCompatImageView = itemView.findViewById(R.id.ic_edit)

        /**
         * Every bind starts with the card hidden and the allocation field read-only, because
         * holders are reused; only rows that pass the visibility check below are shown.
         */
        fun bind(position: Int, item: RevampedGenieAllocationModel, context: Context) {
            itemView.findViewById<CardView>(R.id.rl_mf_item).visibility = View.GONE
            itemView.findViewById<AppCompatEditText>(R.id.text_allocation).inputType = InputType.TYPE_NULL
            itemView.findViewById<AppCompatEditText>(R.id.text_allocation).background = null
            ltpLabelText.text = "NAV"
            val oneYearReturn = item.oneYearReturn ?: "0.00"
            val threeYearReturn = item.threeYearReturn ?: "0.00"
            val fiveYearReturn = item.fiveYearReturn ?: "0.00"
            // Maps spinner index 0, 1 and 2 to the one-, three- and five-year return. Null values
            // were already turned into "0.00" above, and literal "null" text is replaced as well.
            returnSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    when (position) {
                        0 -> {
                            returnSpinner.setSelection(0)
                            this@MfAllocationViewHolder.returnText.text =
                                "${oneYearReturn.replace("null", "0.00")}%"
                        }
                        1 -> {
                            returnSpinner.setSelection(1)
                            this@MfAllocationViewHolder.returnText.text =
                                "${threeYearReturn.replace("null", "0.00")}%"
                        }
                        2 -> {
                            returnSpinner.setSelection(2)
                            this@MfAllocationViewHolder.returnText.text =
                                "${fiveYearReturn.replace("null", "0.00")}%"
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // Do nothing
                }
            }


            if (!items[position].isSectorModel) {
                // Returns with the card hidden unless isOptional is false or the row is both
                // optional and selected; a null isOptional also keeps it hidden. Unselected
                // optional rows stay in the list with their card hidden.
                if(items[position].isOptional != false && !(items[position].isOptionalSelected == true && items[position].isOptional == true)) return
                itemView.findViewById<CardView>(R.id.rl_mf_item).visibility = View.VISIBLE
                stockNameText.text = items[position].name
                stockNameText.setOnClickListener {
                    // id and name are forced non-null on click, and the position used is the one
                    // fixed at bind time.
                    mfNameClickListener(items[position].id!!, items[position].name!!)
                }
                context.let {
                    Glide.with(it)
                        .asBitmap()
                        .load(items[position].imageUrl)
                        .into(mfIcon)
                }

                // Shows the derived totalAllocation. The hidden ltpEditText gets the same text
                // below, and the save handler treats an empty ltpEditText as missing data.
                orderPriceText.text =
                    NumberFormatUtils.formatRupeeWholeStrict(items[position].totalAllocation).toString()
                ltpText.text =
                    NumberFormatUtils.formatAmountWithThreeDecimals(items[position].price.toString())
                addCheckBox.isChecked = items[position].isChecked
                try {
                    ltpEditText.setText(
                        NumberFormatUtils.formatRupeeWholeStrict(items[position].totalAllocation.toString()).toString()
                    )
                    // Leaves the allocation field alone while a reused row is mid-edit (save
                    // button visible in edit mode), so the typed text survives a rebind.
                    if (items[position].allocation != null && !(editMode && saveAllocationText.visibility == View.VISIBLE))
                        itemView.findViewById<AppCompatEditText>(R.id.text_allocation)
                            .setText(
                                NumberFormatUtils.formatRupees(
                                    items[position].allocation.toString()
                                ).toString()
                            )

                    AppLogger.logDebug("Position: ${position}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Writes the check state to the model, redraws this row and reports the new total.
                addCheckBox.setOnClickListener {
                    items[position].isChecked = addCheckBox.isChecked
                    notifyItemChanged(position)
                    mTotalValueUpdateListener(totalCurrentValue)
                }

                // In edit mode, a row already showing its save button stays editable. Outside edit
                // mode, the field is locked and both edit controls are hidden.
                if (editMode) {
                    makeViewsVisible(allocationEditIcon)
                    if (saveAllocationText.visibility == View.VISIBLE) {
                        itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isClickable = true
                        itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isFocusable = true
                        itemView.findViewById<AppCompatEditText>(R.id.text_allocation).onlyNumbers()
                    }
                } else {
                    itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isClickable = false
                    itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isFocusable = false
                    makeViewsGone(allocationEditIcon)
                    makeViewsGone(saveAllocationText)
                }
                // Swaps the edit icon for the save button and unlocks the field with numeric
                // input.
                allocationEditIcon.setOnClickListener {
                    itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isClickable = true
                    itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isFocusable = true
                    makeViewsGone(allocationEditIcon)
                    makeViewsVisible(saveAllocationText)
                    itemView.findViewById<AppCompatEditText>(R.id.text_allocation).onlyNumbers()
                }
                // Checks the typed allocation, locks the field again, stores the value on the row,
                // recomputes the section sum for the header and notifies saveListener.
                saveAllocationText.setOnClickListener {

                    val cancelAllocation =
                        itemView.findViewById<AppCompatEditText>(R.id.text_allocation).text.toString()
                    // Any dot fails, so only whole numbers are saved. This check runs before the
                    // empty check.
                    if (cancelAllocation.contains(".")) {
                        Toast.makeText(context, "Invalid Number", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    if (TextUtils.isEmpty(cancelAllocation)) {
                        Toast.makeText(
                            context,
                            "Allocation value cannot be empty",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isClickable = false
                    itemView.findViewById<AppCompatEditText>(R.id.text_allocation).isFocusable = false
                    makeViewsGone(saveAllocationText)
                    makeViewsVisible(allocationEditIcon)
                    // The field stays locked even when this check fails and the toast is shown.
                    if (!TextUtils.isEmpty(ltpEditText.text.toString())) {

                        items[position].isMfEdit = true
                        items[position].headerAllocation =
                            NumberFormatUtils.removeCommas(
                                itemView.findViewById<AppCompatEditText>(
                                    R.id.text_allocation
                                ).text.toString()
                            )
                        items[position].allocation =
                            NumberFormatUtils.removeCommas(
                                itemView.findViewById<AppCompatEditText>(
                                    R.id.text_allocation
                                ).text.toString()
                            )

                        // selectedPosition starts at the saved row and ends on its header index
                        // after the backward walk.
                        selectedPosition = position
                        runningTotal = 0.0

                        // Sums this row and every row above it back to the header. Example: H,
                        // A=40, B=35 (saved), C=25, F gives 75 going back, 100 after the forward
                        // walk adds C, and selectedPosition ends at 0.
                        while (items[selectedPosition].isSectorModel.not()) {
                            runningTotal += items[selectedPosition].allocation!!.toFloat()
                            selectedPosition--
                        }
                        // Sums forward until the footer, the next header or the end of the list,
                        // so unselected optional rows placed after the footer are left out. A
                        // non-header row with a null isOptionalButton throws.
                        var index = position + 1
                        while (items.size > index && items[index].isSectorModel.not()) {
                            if (items[index].isOptionalButton!!)
                                break
                            runningTotal += items[index].allocation!!.toFloat()
                            index++
                        }
                        // Marks the header so that bindHeader shows headerAllocation. No notify
                        // call is made here; the header shows the new total when it is next bound.
                        items[selectedPosition].isMfEdit = true
                        items[selectedPosition].headerAllocation =
                            NumberFormatUtils.removeCommas(
                                NumberFormatUtils.formatRupees(
                                    runningTotal.toString()
                                )
                            )

                        // No list is passed, so changedItems takes its default of null.
                        saveListener.onAllocationChanged(position)
                    } else Toast.makeText(context, "Value can not be empty", Toast.LENGTH_SHORT)
                        .show()
                }
                // These views are hidden on every bind of a shown row, so the checkbox and
                // ltpEditText never appear on shown rows.
                makeViewsGone(
                    ltpEditText,
                    saveText,
                    addText,
                    addCheckBox,
                    stockEditIcon
                )
            }
        }

        /**
         * Installs a new adapter built from the return_type string array on every bind and selects
         * index 1 without animation; the listener set in bind maps index 1 to the three-year
         * return.
         */
        fun setupReturnSpinner() {
            val reportList = context.resources.getStringArray(R.array.return_type)
            val adapter =
                PaddedArrayAdapter(this@MfAllocationAdapter.context, R.layout.spinner_equity, reportList)
                    .apply {
                        setDropDownViewResource(R.layout.spinner_white_bg_layout)
                    }
            returnSpinner.adapter = adapter
            returnSpinner.setSelection(1, false)
        }
    }

    /**
     * Footer row holder: visible only in edit mode, and its button gathers the section's optional
     * rows.
     */
    inner class OptionalFooterHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_allocation_footer_item, parent, false)) {

        private val optionalButton: AppCompatButton = itemView.findViewById(R.id.btn_is_Optional)
        private val optionalContainer: RelativeLayout = itemView.findViewById(R.id.cl_optional)

        /**
         * Sets visibility at creation. bindFooter sets it again because editMode can change and
         * holders are reused.
         */
        init {
            if(editMode)
                this.itemView.visibility = View.VISIBLE
            else
                this.itemView.visibility = View.GONE
        }

        fun bindFooter(position: Int) {
            if (editMode) {
                makeViewsVisible(optionalContainer)
                this.itemView.visibility = View.VISIBLE
                optionalButton.visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.cl_optional2).visibility = View.VISIBLE
            } else {
                makeViewsGone(optionalContainer)
                this.itemView.visibility = View.GONE
                optionalButton.visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.cl_optional2).visibility = View.GONE
            }
            // The listener keeps the bind-time position as the footer index.
            optionalButton.setOnClickListener {
                optionalAddList = arrayListOf()

                var i = position -1

                // Walks back from the row above the footer over optional rows and stops at the
                // first non-optional row or at the header. A null isOptional on a non-header row
                // throws.
                while (!items[i].isSectorModel && items[i].isOptional!!) {

                    i--
                }

                // Collect every non-footer item of the section
                i++
                while (i < items.size && !items[i].isSectorModel) {
                    // Collects from just after the stop point up to the next header. The list is
                    // therefore the optional run directly above the footer plus every row below
                    // the footer in the section; for H, A, B (optional), F, C that is B and C.
                    if (items[i].isOptionalButton!!.not())
                        optionalAddList.add(items[i])
                    i++
                }

                // rebalanceFromPosition later reads this same list through optionalAddList.
                addOptionalListener(
                    optionalAddList,position
                )
            }
        }
    }

    /**
     * Spinner adapter that trims the padding of each view shown for the closed spinner.
     */
    open class PaddedArrayAdapter<T>(context: Context, resource: Int, items: Array<T>) :
        ArrayAdapter<T>(context, resource, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            // Keeps the start padding as the left padding and sets top, right and bottom to zero.
            // Drop-down views keep their padding, since getDropDownView is not overridden.
            view.setPadding(view.paddingStart, 0, 0, 0)
            return view
        }
    }
}
