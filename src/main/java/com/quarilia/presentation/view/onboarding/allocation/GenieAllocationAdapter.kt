/*
 * Shows an allocation list in a RecyclerView: sector rows act as headers with an add-all checkbox,
 * and stock rows show price, quantity and the resulting amount. addItems works out each stock's
 * whole-lot quantity and amount from its allocation percentage and the cash in hand. Later
 * quantity edits go through recalculate, which applies the lot rounding and amount again. The
 * items list is the shared state: view holders write qty, isChecked and isEditing into it, and
 * getTotalValue sums the amounts of checked stocks, which are pushed to mTotalValueUpdateListener
 * after each change. The editable flag is read at bind time, so rows only reflect a change to it
 * once they are rebound.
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
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import java.math.BigDecimal
import kotlin.math.floor

/**
 * mAddAllListener receives a header checkbox's checked state and that header's sectorId;
 * mTotalValueUpdateListener receives the formatted total of checked stock amounts.
 */
class GenieAllocationAdapter(
    private val context: Context,
    val mAddAllListener: (Boolean, String?) -> Unit,
    val mTotalValueUpdateListener: (String) -> Unit,
    var editable: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created from the first parent passed to onCreateViewHolder and reused for every later row.
     */
    private var inflater: LayoutInflater? = null
    /**
     * Holds headers and stocks in display order; adapter positions index it directly, so the view
     * holders mutate these same model objects.
     */
    private val items: MutableList<RevampedGenieAllocationModel> = mutableListOf()

    /**
     * Sets the enabled flag on this view and, depth first, on every descendant, so a whole row can
     * be locked when editable is false.
     */
    private fun View.setEnabledRecursively(enabled: Boolean) {
        isEnabled = enabled
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setEnabledRecursively(enabled)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows whose isSectorModel is false become stock rows (type 1); all others are headers (type
     * 0), matching the branches in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].isSectorModel) {
            false -> 1
            else -> 0
        }
    }

    /**
     * Returns a new list holding the same model references, so later edits made to a model through
     * the adapter also show in the copy.
     */
    fun copyItems() : ArrayList<RevampedGenieAllocationModel>{
        val list = ArrayList<RevampedGenieAllocationModel>()
        for(model in items) list.add(model)
        return list
    }

    /**
     * Applies the current qty to the model in place. With a positive price, a qty above 1 is cut
     * down to a whole multiple of the integer lot size and the amount becomes price times qty; a
     * non-positive price sets qty and amount to zero. For example qty 60, lotSize "25", price
     * "250" gives 60 / 25 = 2 lots, so qty 50 and totalAllocation "12500.0". price must be
     * non-null or the !! throws.
     */
    fun recalculate(model: RevampedGenieAllocationModel): RevampedGenieAllocationModel {
        var allocationAmount = 0.0
        val allocationPercentage = model.allocation ?: "0"
        if (!TextUtils.isEmpty(model.totalAllocation) && (model.totalAllocation?.toDouble() ?: 0.0) > 0) {
            val targetAmount = allocationPercentage.toFloat() * "10000000".toDouble()
        }
        if (model.price!!.toFloat() > 0) {
            var quantity = model.qty ?: 0
            if (quantity > 0 && quantity < 1) quantity = 0
            val lotSize = model.lotSize ?: "0.0"
            // Round the quantity down to a multiple of the lot size
            if (quantity > 1 && lotSize.toDouble() > 0) quantity =
                floor((quantity / lotSize.toDouble().toInt()).toDouble()).toInt() * lotSize.toDouble().toInt()
            allocationAmount = model.price!!.toDouble() * quantity
            model.qty = quantity
        } else {
            model.qty = 0
        }
        // Stored as the Double's string form, which getTotalValue later parses with BigDecimal.
        model.totalAllocation = allocationAmount.toString()
        return model
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            0 -> (holder as HeaderViewHolder).bind(position, items[position])
            1 -> (holder as ItemViewHolder).bind(position, items[position], context)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return when (viewType) {
            0 -> {
                HeaderViewHolder(inflater!!, parent)
            }

            else -> {
                ItemViewHolder(inflater!!, parent)
            }
        }
    }

    /**
     * Adds the totalAllocation strings of checked stock rows exactly in BigDecimal and formats the
     * sum. Headers and unchecked stocks are ignored, a null amount is skipped, and a non-numeric
     * one makes BigDecimal throw.
     */
    fun getTotalValue(): String {
        AppLogger.logDebug("List Size: ${items.size}")
        var totalAllocation = BigDecimal.ZERO
        for (model in items) {
            if (!model.isSectorModel) {
                if (model.isChecked) {
                    model.totalAllocation?.let {
                        totalAllocation = totalAllocation.add(BigDecimal(it))
                    }
                }

            }
        }
        return NumberFormatUtils.formatRupeesOrZero(totalAllocation.toString())
    }

    /**
     * Sector header row; its checkbox only reports the sector to mAddAllListener and changes no
     * items itself.
     */
    inner class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_allocation_header_item, parent, false)) {
        val checkBoxAddAll: CheckBox = itemView.findViewById(R.id.cb_add_all_govt_bonds)
        private val labelText: AppCompatTextView = itemView.findViewById(R.id.text_label_govt_bonds)
        private val addAllText: AppCompatTextView = itemView.findViewById(R.id.tv_add_all_govt_bonds)

        /**
         * adapterPosition is read at click time so the sectorId matches the row the holder
         * currently shows.
         */
        init {
            checkBoxAddAll.setOnClickListener {
                mAddAllListener(checkBoxAddAll.isChecked, items[adapterPosition].sectorId)
            }
        }

        fun bind(
            position: Int,
            item: RevampedGenieAllocationModel
        ) {
            if (editable) {
                // The checkbox state is only refreshed while editable; otherwise the checkbox is
                // hidden and keeps its last value.
                checkBoxAddAll.isChecked = items[position].isChecked
                itemView.setEnabledRecursively(true)
                addAllText.makeViewsVisible()
                checkBoxAddAll.makeViewsVisible()
            } else {
                itemView.setEnabledRecursively(false)
                addAllText.makeViewsGone()
                checkBoxAddAll.makeViewsGone()
            }
            labelText.text = items[position].name
            // Tapping the add-all label runs the checkbox's own click, which toggles it and fires
            // mAddAllListener.
            addAllText.setOnClickListener {
                checkBoxAddAll.performClick()
            }
        }

    }

    /**
     * Stock row with a read-only quantity label and an edit field that swap places while the item
     * is being edited.
     */
    inner class ItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_genie_allocation_game, parent, false)) {
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox_add)
        val imageEdit: AppCompatImageView = itemView.findViewById(R.id.image_edit)
        private val stockName: AppCompatTextView = itemView.findViewById(R.id.text_stock_name)
        val quantityText: AppCompatTextView = itemView.findViewById(R.id.text_quantity)
        val quantityEdit: AppCompatEditText = itemView.findViewById(R.id.ed_qty)
        val orderPriceText: AppCompatTextView = itemView.findViewById(R.id.text_order_price)
        val saveButton: AppCompatTextView = itemView.findViewById(R.id.text_save)
        private val addButton: AppCompatTextView = itemView.findViewById(R.id.text_add)
        private val ltpText: AppCompatTextView = itemView.findViewById(R.id.text_ltp)
        private val exchangeText: AppCompatTextView = itemView.findViewById(R.id.text_stock_exchange_type)

        /**
         * The watcher is attached once per holder and finds its item through adapterPosition, so
         * it writes into whichever item the holder shows when the text changes.
         */
        init {
            quantityEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // An empty field sets qty to 0 but leaves the amount and the reported total
                    // unchanged until the next non-empty edit.
                    if (s.toString().isEmpty()) {
                        items[adapterPosition].qty = 0
                    } else {
                        // Commas are stripped before parsing because the field is filled with
                        // formatted quantities; any other non-numeric text makes BigDecimal throw.
                        val qtyString =
                            NumberFormatUtils.removeCommas(quantityEdit.text.toString())
                        val quantity = BigDecimal(qtyString)
                        val allocationAmount = items[adapterPosition].totalAllocation
                        // Fractional input is truncated by toInt before lot rounding, so "37.9"
                        // becomes 37.
                        items[adapterPosition].qty = quantity.toInt()
                        items[adapterPosition].totalAllocation = allocationAmount.toString()
                        AppLogger.logDebug("Position after text change: $adapterPosition")
                        // recalculate may round qty down to a lot multiple while the field still
                        // shows the typed value; the amount label and the total follow the rounded
                        // qty.
                        items[adapterPosition] = recalculate(items[adapterPosition])
                        orderPriceText.text =
                            NumberFormatUtils.formatRupeesOrZero(
                                items[adapterPosition].totalAllocation.toString(),
                            )
                        mTotalValueUpdateListener(getTotalValue())
                    }
                }
            })
        }

        /**
         * Setting the quantity field here also fires the watcher added in init.
         */
        fun bind(position: Int, item: RevampedGenieAllocationModel, context: Context) {
            if (!items[position].isSectorModel) {
                exchangeText.text = items[position].exchangeCode
                stockName.text = items[position].name
                val changePercentage = items[position].changePercentage

                orderPriceText.text = NumberFormatUtils.formatRupeesOrZero(items[position].totalAllocation.toString())
                ltpText.text = NumberFormatUtils.formatRupeesOrZero(items[position].price.toString())
                checkBox.isChecked = items[position].isChecked
                // Quantity formatting is wrapped so that a formatting exception only prints a
                // stack trace and leaves the earlier texts in place.
                try {
                    quantityText.text = NumberFormatUtils.formatRupeeWholeStrict(items[position].qty.toString()).toString()
                    quantityEdit.setText(NumberFormatUtils.formatRupeeWholeStrict(items[position].qty.toString()).toString())
                    AppLogger.logDebug("Position: $position")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The listener captures the bind-time position; it stores the new checked state,
                // rebinds the row and reports the new total.
                checkBox.setOnClickListener {
                    items[position].isChecked = checkBox.isChecked
                    notifyItemChanged(position)
                    mTotalValueUpdateListener(getTotalValue())
                }

                // When not editable, every child is disabled and the edit controls are hidden, so
                // the row shows only read-only values.
                if (editable) {
                    itemView.setEnabledRecursively(true)
                    quantityEdit.makeViewsVisible(
                        saveButton,
                        addButton,
                        checkBox,
                        imageEdit
                    )
                } else {
                    itemView.setEnabledRecursively(false)
                    quantityEdit.makeViewsGone(
                        saveButton,
                        addButton,
                        checkBox,
                        imageEdit
                    )
                }
                // isEditing on the model restores edit mode after the row is recycled and rebound.
                if (editable) {
                    if (items[position].isEditing) {
                        quantityText.makeViewsGone(imageEdit)
                        quantityEdit.makeViewsVisible(saveButton)
                    } else {
                        quantityEdit.makeViewsGone(saveButton)
                        quantityText.makeViewsVisible(imageEdit)
                    }
                    // Entering edit mode refills the field from the stored qty and marks the item
                    // as editing, so a rebind keeps the field open.
                    imageEdit.setOnClickListener {
                        quantityText.makeViewsGone(imageEdit)
                        quantityEdit.makeViewsVisible(saveButton)
                        quantityEdit.setText(
                            NumberFormatUtils.formatRupeeWholeStrict(items[position].qty.toString()).toString()
                        )
                        quantityEdit.requestFocus()
                        items[position].isEditing = true
                    }
                    // Save only leaves edit mode when the field is non-empty. The label then shows
                    // the stored qty, which is the lot-rounded value set by the watcher and may
                    // differ from the typed text.
                    saveButton.setOnClickListener {
                        if (!TextUtils.isEmpty(quantityEdit.text.toString())) {
                            items[position].isEditing = false
                            quantityEdit.makeViewsGone(saveButton)
                            quantityText.makeViewsVisible(imageEdit)

                            quantityText.text = NumberFormatUtils.formatRupeeWholeStrict(items[position].qty.toString()).toString()
                        } else {
                            Toast.makeText(context, "Quantity can not be empty", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    // The add button toggles selection through the checkbox's click, so the same
                    // listener updates isChecked and the total.
                    addButton.setOnClickListener {
                        checkBox.performClick()
                        it.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Checks or unchecks every item whose sectorId equals sectionNumber, then rebinds all rows and
     * reports the new total. A header sharing that sectorId gets the same isChecked, which sets
     * its checkbox on rebind.
     */
    fun setSectionSelected(value: Boolean, sectionNumber: String) {
        for ((position, item) in items.withIndex()) {
            if (item.sectorId == sectionNumber) {
                items[position].isChecked = value
                AppLogger.logDebug("Updating: " + item.name + " with " + sectionNumber + " & " + value)
            }
        }
        notifyDataSetChanged()
        mTotalValueUpdateListener(getTotalValue())
    }

    /**
     * Appends the list, then works out quantity and amount again for every stock item in items,
     * including ones added earlier.
     */
    fun addItems(list: List<RevampedGenieAllocationModel>, cashInHand: String) {
        items.addAll(list)
        for (model in items) {
            if (!model.isSectorModel) {
                val allocationPercentage = model.allocation ?: "0"
                var quantity = 0f
                var allocationAmount = 0.0
                // A target is only computed for items that arrive with a positive totalAllocation,
                // as allocation percent of cashInHand: allocation "10" and cashInHand "100000"
                // give 10000. Other items get a target of 0 and end with qty 0.
                val targetAmount =
                    if (!TextUtils.isEmpty(model.totalAllocation) && (model.totalAllocation?.toDouble() ?: 0.0) > 0) {
                        (allocationPercentage.toFloat() * cashInHand.toDouble() / 100).toFloat()
                    } else {
                        0f
                    }
                // Units are the target divided by price and, when at least 1, are rounded down to
                // whole lots. With price "250" the target of 10000 gives 40 units, and lotSize
                // "25" gives floor(40 / 25) * 25 = 25, so qty 25 and totalAllocation "6250.0".
                if (model.price!!.toFloat() > 0) {
                    val units = targetAmount / model.price!!.toFloat()
                    // A fraction of a single unit stays at zero
                    if (!(units > 0 && units < 1)) quantity = units
                    val lotSize = model.lotSize ?: "0.0"
                    if (quantity >= 1 && lotSize.toDouble() > 0) quantity =
                        floor(quantity / lotSize.toDouble().toInt()) * lotSize.toDouble().toInt()
                    allocationAmount = model.price!!.toDouble() * quantity.toInt()
                    model.qty = quantity.toInt()
                } else {
                    model.qty = 0
                }
                // The amount overwrites totalAllocation, so a later addItems call tests the
                // computed amount, not the incoming one, when deciding whether to compute a
                // target.
                model.totalAllocation = allocationAmount.toString()
            }
        }
        notifyDataSetChanged()
    }

}
