/*
 * Displays a flat list of allocation rows, where sector models become header rows with a
 * select-all checkbox and all other models become stock rows showing name, last price, order value
 * and allocation percentage. addAllocationItems appends models and, for each non-sector model,
 * derives qty and totalAllocation from its allocation percentage, price and lot size before
 * redrawing. A header checkbox tap hands the new checked state and that row's sectorId to
 * mAddAllListener. selectSection stores a checked state on every model with a given sectorId,
 * redraws, and reports the formatted sum from calculateTotal to mTotalValueUpdateListener.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.allocation

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.math.BigDecimal
import kotlin.math.floor

class AllocationAdapter(
    val mAddAllListener: (Boolean, sectorId: String) -> Unit,
    private val mTotalValueUpdateListener: (currentValue: String) -> Unit,
    var headerEnabled: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Headers and stock rows in display order; the list is only appended to, and its models are
     * changed in place by addAllocationItems and selectSection.
     */
    private val items = ArrayList<RevampedGenieAllocationModel>()
    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private var inflater: LayoutInflater? = null

    companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_OPTION = 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Sector models map to header rows and everything else to option rows; onBindViewHolder's
     * casts depend on onCreateViewHolder building the matching holder for each type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isSectorModel) ITEM_TYPE_HEADER else ITEM_TYPE_OPTION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_HEADER -> {
                val item = items[position]
                val headerHolder = holder as HeaderHolder
                headerHolder.bind(position, item)
            }

            ITEM_TYPE_OPTION -> {
                val item = items[position]
                val itemHolder = holder as AllocationItemHolder
                itemHolder.bind(position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return if (viewType == ITEM_TYPE_HEADER) {
            HeaderHolder(inflater!!, parent)
        } else {
            AllocationItemHolder(inflater!!, parent)
        }
    }

    /**
     * Text item holder
     */
    inner class AllocationItemHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_genie_live_allocation, parent, false
            )
        ) {

        private val stockNameView: AppCompatTextView
        private val allocationView: AppCompatTextView
        private val orderPriceView: AppCompatTextView
        private val ltpView: AppCompatTextView

        init {
            val addOrRemoveView = itemView.findViewById<CheckBox>(R.id.checkbox_add)
            val imageEdit = itemView.findViewById<AppCompatImageView>(R.id.image_edit)
            stockNameView = itemView.findViewById(R.id.text_stock_name)
            val quantityView = itemView.findViewById<AppCompatTextView>(R.id.text_quantity)
            allocationView = itemView.findViewById(R.id.text_allocation)
            orderPriceView = itemView.findViewById(R.id.text_order_price)
            val saveView = itemView.findViewById<AppCompatTextView>(R.id.text_save)
            val addView = itemView.findViewById<AppCompatTextView>(R.id.text_add)
            ltpView = itemView.findViewById(R.id.text_ltp)

        }

        /**
         * Reads from items[position] rather than the item argument; sector models leave the row
         * untouched.
         */
        fun bind(position: Int, item: RevampedGenieAllocationModel) {
            if (items[position].isSectorModel.not()) {
                stockNameView.text = items[position].name
                items[position].changePercentage
                orderPriceView.text =
                    NumberFormatUtils.formatRupeesOrZero(items[position].totalAllocation.toString())
                ltpView.text = NumberFormatUtils.formatRupeesOrZero(items[position].price.toString())
                if (items[position].totalAllocation != null) {
                    orderPriceView.text =
                        NumberFormatUtils.formatRupeesOrZero(items[position].totalAllocation.toString())
                }
                if (items[position].price != null) {
                    ltpView.text = NumberFormatUtils.formatRupeesOrZero(items[position].price.toString())
                }
                if (items[position].allocation != null) {
                    allocationView.text =
                        NumberFormatUtils.formatRupeesOrZero(items[position].allocation.toString()) + "%"
                }
            }
        }
    }

    /**
     * Adds up totalAllocation for every item, headers included, whatever its isChecked value; a
     * null value is skipped, and BigDecimal throws NumberFormatException on non-numeric text.
     * Example: "495000.0" and "1200.0" sum to 496200.0 before formatting.
     */
    fun calculateTotal(): String {
        Logger.logDebug("List Size: " + items.size)
        var total = BigDecimal.ZERO
        for (item in items) {
            val totalAllocation = item.totalAllocation
            if (totalAllocation != null) {
                val value = BigDecimal(totalAllocation)
                total = total.add(value)
            }

        }
        return NumberFormatUtils.formatRupeesOrZero(total.toString())
    }

    /**
     * Section header holder, containing a select-all checkbox, label and hint
     */
    inner class HeaderHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.layout_allocation_header_item, parent, false
            )
        ) {
        val selectAllCheckBox: CheckBox
        private val labelView: AppCompatTextView
        private val hintView: AppCompatTextView

        init {
            selectAllCheckBox = itemView.findViewById(R.id.cb_add_all_govt_bonds)
            labelView = itemView.findViewById(R.id.text_label_govt_bonds)
            hintView = itemView.findViewById(R.id.tv_add_all_govt_bonds)
            // Set once per holder, so it reads adapterPosition at click time to find the row
            // currently bound; the NO_POSITION guard drops taps while the holder has no position.
            // By the time onClick runs, the tap has already toggled isChecked to its new state.
            selectAllCheckBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    mAddAllListener.invoke(
                        selectAllCheckBox.isChecked,
                        items[adapterPosition].sectorId
                    )
                }
            })

        }

        /**
         * With headerEnabled off, the whole header subtree is disabled and the checkbox and hint
         * are hidden; the stored isChecked is copied to the checkbox only while headers are
         * enabled.
         */
        fun bind(position: Int, item: RevampedGenieAllocationModel) {
            if (headerEnabled) {
                selectAllCheckBox.isChecked = items[position].isChecked
                this@AllocationAdapter.setEnabledRecursive(itemView, true)
                ViewUtils.makeViewsVisible(hintView)
                ViewUtils.makeViewsVisible(selectAllCheckBox)
            } else {
                this@AllocationAdapter.setEnabledRecursive(itemView, false)
                ViewUtils.makeViewsGone(hintView)
                ViewUtils.makeViewsGone(selectAllCheckBox)
            }
            labelView.text = items[position].name
            // Tapping the hint goes through performClick, so it toggles the checkbox and runs the
            // same listener as a direct tap.
            hintView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    selectAllCheckBox.performClick()
                }
            })

        }
    }

    /**
     * Walks the view tree depth-first, setting the same enabled state on the view and on every
     * descendant.
     */
    private fun setEnabledRecursive(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {
                val child: View = view.getChildAt(i)
                setEnabledRecursive(child, enabled)
            }
        }
    }

    /**
     * Matches on sectorId, so every model that shares the section's id gets the new state. The
     * whole list is then redrawn and the recomputed total is reported.
     */
    fun selectSection(checked: Boolean, sectionNumber: String) {
        items.forEachIndexed { index, revampedGenieAllocationModel ->
            if (revampedGenieAllocationModel.sectorId == sectionNumber) {
                items[index].isChecked = checked
                Logger.logDebug("Updating: " + items[index].name + " with " + sectionNumber + " & " + checked)
            }
        }
        notifyDataSetChanged()
        mTotalValueUpdateListener.invoke(calculateTotal())
    }

    /**
     * After the append, the loop runs over all items, not just the new ones, so rows from earlier
     * calls are recomputed as well.
     */
    fun addAllocationItems(list: List<RevampedGenieAllocationModel>) {
        this@AllocationAdapter.items.addAll(list)
        for (item in this@AllocationAdapter.items) {
            if (!item.isSectorModel) {
                // A missing allocation counts as "0"; non-numeric text makes toFloat throw.
                val allocationPercentage = item.allocation ?: "0"
                val totalInvestmentAmount = "10000000"
                var allocatedAmount = 0f

                // Only rows with a positive totalAllocation get a share of totalInvestmentAmount.
                // Because the loop writes totalAllocation back, a row that came out as "0.0" stays
                // at zero if this method runs again.
                if (!TextUtils.isEmpty(item.totalAllocation) && (item.totalAllocation?.toDouble() ?: 0.0) > 0
                ) {
                    allocatedAmount =
                        (totalInvestmentAmount.toDouble() * (allocationPercentage.toFloat()) / 100).toFloat()
                }
                val price = item.price
                var computedQty = 0f
                var totalAllocation = 0.0
                // A null price, or a price of zero or below, gives qty 0 and
                // totalAllocation "0.0".
                if (price != null && price.toFloat() > 0) {
                    computedQty = (allocatedAmount / item.price!!.toFloat())
                    // Quantities below one unit are dropped
                    if (computedQty.toDouble() > 0 && computedQty.toDouble() < 1) computedQty = 0f
                    // A missing lot size counts as "0.0", which skips lot rounding below.
                    val lotSize = item.lotSize ?: "0.0"

                    // Rounds down to a whole number of lots. Example: allocation "5" gives
                    // 10000000 * 5 / 100 = 500000; price 250 gives 2000; lot size 30 gives
                    // floor(66.67) * 30 = 1980. A fractional lot size is truncated. Without a lot
                    // size the whole quantity is kept.
                    if (computedQty >= 1 && lotSize.toDouble().toInt() > 0) {
                        computedQty =
                            computedQty.div(lotSize.toDouble().toInt())
                                .toDouble()
                                .let { floor(it) }
                                .toFloat()
                                .times(lotSize.toDouble().toInt())
                    }


                    // Uses the integer quantity. Example without a lot size: 500000 / 300 =
                    // 1666.67, cut to 1666, gives 1666 * 300 = 499800.0.
                    totalAllocation = (item.price!!.toDouble() * computedQty.toInt())
                    item.qty = computedQty.toInt()
                } else {
                    item.qty = 0
                }
                // Stored as Double text, for example "499800.0", which calculateTotal later
                // parses.
                item.totalAllocation = totalAllocation.toString()
            }
        }

        // Redraws every row, because earlier rows may have changed too.
        notifyDataSetChanged()
    }
}
