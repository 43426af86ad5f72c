/*
 * Shows a list of RevampedGenieAllocationModel rows, each with a logo, name, NAV, value, an
 * editable allocation percentage and a pair of add/check icons. Each accepted edit to the
 * percentage is stored back into the row's model object and passed through calculateAllocation,
 * using cashAmount as the base. That call yields an amount and, for non-"MF" types, a quantity
 * rounded down to whole lots. Both results are written to the model and the row, and then the
 * listener is invoked. All row state lives in the model objects passed in, so rebinding a recycled
 * holder restores it from them.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileState
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.ViewUtils

import kotlin.math.floor

/**
 * The list and cash value come from the constructor, and listener is called with no arguments
 * after every allocation edit that gets past the decimal-point check.
 */
class SubSectorAllocationAdapter(
    mfOptionalList: List<RevampedGenieAllocationModel>,
    cashValue: String,
    val listener: () -> Unit,
) :
    RecyclerView.Adapter<SubSectorAllocationAdapter.AllocationViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, which runs before any bind, and used by bind for Glide and
     * the Toast.
     */
    lateinit var mContext: Context
    /**
     * Points at the same list object as optionalFunds after init, so rows read and write the
     * caller's model objects.
     */
    private var displayedFunds: List<RevampedGenieAllocationModel> = ArrayList()
    private var optionalFunds = mfOptionalList
    var cashAmount: String = ""
        private set
    private var cashValue = cashValue

    init {
        displayedFunds = optionalFunds
        cashAmount = this.cashValue
    }


    override fun getItemCount(): Int {
        return displayedFunds.size
    }

    fun onAllocationToggled(isOptional: Boolean) {
    }

    inner class AllocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var allocationWatcher: TextWatcher? = null
        /**
         * Called for every bind, including on recycled holders, so each view is reset from the
         * model rather than relying on what the holder last showed.
         */
        fun bind(result: RevampedGenieAllocationModel, position: Int, flagSelected: Boolean = false) {

            itemView.findViewById<TextView>(ViewIds.text_ltp).setText("NAV")
            ViewUtils.makeViewsGone(itemView.findViewById<LinearLayoutCompat>(ViewIds.ll_qty))
            Glide.with(mContext)
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_1)
                .load(result.imageUrl)
                .into(itemView.findViewById<ImageView>(ViewIds.image_sub_sector_logo))
            itemView.findViewById<TextView>(ViewIds.text_sub_sector_name).setText(result.name)
            // Removes the watcher left from the previous bind before setText. Otherwise filling in
            // this row's text would fire a watcher that writes into the model of whichever row the
            // holder showed before.
            allocationWatcher?.let { itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).removeTextChangedListener(it) }
            // Input filters also act on setText, so they are cleared to let the stored allocation
            // appear unchanged, and the 0 to 100 RangeInputFilter is put back right after.
            itemView.findViewById<EditText>(ViewIds.text_allocation_figure)?.setFilters(arrayOf<InputFilter>())
            itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).setText(result.allocation)
            itemView.findViewById<EditText>(ViewIds.text_allocation_figure)
                ?.setFilters(arrayOf<InputFilter>(RangeInputFilter(0, 100)))
            // A null price or value leaves the old text from a recycled holder in place.
            if (result.price != null) {
                itemView.findViewById<TextView>(ViewIds.text_ltp_figure).text =
                    NumberFormatUtils.formatRupees(result.price)
            }
            if (result.value != null) {
                itemView.findViewById<TextView>(ViewIds.text_value_figure).text =
                    NumberFormatUtils.formatRupeeWholeStrict(result.value)
            }

            // The two icons act as one checkbox. Exactly one is visible, chosen from the model's
            // isChecked.
            if (result.isChecked) {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.GONE
            }

            // Handle checkbox toggle (the two ImageViews act as a checkbox)
            itemView.findViewById<ImageView>(ViewIds.image_add).setOnClickListener {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.VISIBLE
                // Each click changes the icons and sets isChecked and isOptionalSelected on the
                // model, so a later rebind shows the same state.
                onAllocationToggled(true)
                result.isChecked = true
                result.isOptionalSelected = true
            }
            itemView.findViewById<ImageView>(ViewIds.image_check).setOnClickListener {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.GONE
                onAllocationToggled(false)
                result.isChecked = false
                result.isOptionalSelected = false

            }

            // EditText listener for allocation changes
            itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure)
                .addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Runs for user edits and for the setText in a later bind of this holder,
                    // because the watcher is only removed at the start of the next bind.
                    override fun afterTextChanged(s: Editable?) {
                        if (s.toString().isNotEmpty() || s.toString() != "") {
                            // Text with a decimal point only shows a Toast and returns, so the
                            // model, the value fields and the listener are not updated.
                            if (itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).text.toString().contains(".")) {
                                Toast.makeText(mContext, "Invalid number", Toast.LENGTH_SHORT).show()
                                return
                            }
                            itemView.findViewById<EditText>(ViewIds.text_allocation_figure)
                                ?.setFilters(
                                    arrayOf<InputFilter>(
                                        RangeInputFilter(
                                            0,
                                            100
                                        )
                                    )
                                )
                            // Stores the allocation with any "%" removed, so the string can be
                            // parsed as a number in calculateAllocation.
                            result.allocation = itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure)
                                .text.toString().replace("%", "")
                            val newAllocation = result.allocation
                            if (cashAmount != null) {
                                val response = calculateAllocation(result.allocation,
                                    result.price,
                                    result.lotSize,
                                    result.type,cashAmount.toDouble().toInt())
                                // Saved as the plain score string. The next bind formats it for
                                // display with formatRupeeWholeStrict.
                                result.value = response.score.toString()
                                itemView.findViewById<TextView>(ViewIds.text_qty_figure).text = response.index.toString()
                                itemView.findViewById<TextView>(ViewIds.text_value_figure).text =NumberFormatUtils.formatRupeeWholeFromDouble(response.score)
                            }

                            listener.invoke()
                        }

                    }
                }.also { allocationWatcher = it })
        }
    }

    /**
     * Passes the model object itself, so edits made in the holder change the caller's list
     * elements.
     */
    override fun onBindViewHolder(holder: AllocationViewHolder, position: Int) {
        holder.bind(displayedFunds[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllocationViewHolder {
        mContext = parent.context

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sub_sector_add_list, parent, false)
        return AllocationViewHolder(view)
    }

    /**
     * Works out the amount for a percentage of baseAmount. For non-"MF" types it also finds the
     * quantity that amount buys at navValue, rounded down to a whole number of lots. The score
     * holds the amount and the index holds the quantity.
     */
    fun calculateAllocation(allocationPercentage: String?,
                                    navValue: String?,
                                    lotSize: String?,
                                    type: String?,baseAmount:Int): RiskProfileState {
        val response = RiskProfileState()
        // A percentage or NAV of zero returns the newly built RiskProfileState without setting
        // score or index.
        if ((allocationPercentage != null && allocationPercentage.toDouble() == 0.0) || (navValue != null && navValue.toDouble() == 0.0)) {
            return response
        }
        response.score = (baseAmount * allocationPercentage!!.toDouble()) / 100
        // A null type also takes this quantity path, because only the exact string "MF" skips it.
        if(type != "MF"){
            val totalInvestment = response.score
            if (navValue != null && navValue.toDouble() > 0) {
                // The quantity is truncated toward zero. For example, an amount of 10000 with a
                // NAV of 240 gives 41.66, which becomes 41.
                var availableQuantity = (totalInvestment / navValue.toDouble()).toInt();

                // Round down to whole lots only when availableQuantity >= 1 and a lot size is set
                val lotSizeValue = lotSize ?: "0.0"
                if (availableQuantity >= 1 && lotSizeValue.toDouble().toInt() > 0) {
                    // The integer division drops the remainder before multiplying. For example, 41
                    // units with a lot size of 25 give 41 / 25 = 1, then 1 * 25 = 25.
                    availableQuantity = (floor((availableQuantity / lotSizeValue.toDouble().toInt()).toDouble()) * lotSizeValue.toDouble().toInt()).toInt();
                }

                // Recalculate final amount based on the adjusted available quantity
                response.score = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(navValue)).toDouble() * availableQuantity
                response.index = availableQuantity
            }else{
                // A null or non-positive NAV sets the quantity to 0, and the score stays at the
                // plain percentage amount.
                response.index = 0
            }



        }else {

            // For "MF" no quantity is worked out, so the index is never set and the score is just
            // baseAmount times the percentage over 100.
            response.score = (baseAmount * allocationPercentage.toDouble()) / 100
        }
        return response
    }

}
