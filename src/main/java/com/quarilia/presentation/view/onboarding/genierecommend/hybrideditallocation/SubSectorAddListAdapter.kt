/*
 * Shows a RecyclerView list of Detail rows, each with an image, a name, a price, a quantity, a
 * value, an editable percentage and an add/check toggle. mContext is captured in
 * onCreateViewHolder and then used by bind for Glide and Toast. Tapping the toggle sets the row's
 * enabled flag and the adapter's selected flag. Typing a percentage stores it in the row's code,
 * runs calculateAllocation against cashValue, and writes the resulting quantity and value back
 * into the same Detail before calling listener. The Detail objects passed in are changed directly,
 * so the caller sees these edits.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.profile.dto.ClientProfile.Detail
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileState
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlin.math.floor

class SubSectorAddListAdapter(
    SubSectorsList: List<Detail>,
    val cashValue: String, val listener: () -> Unit
) : RecyclerView.Adapter<SubSectorAddListAdapter.AllocationViewHolder>() {
    /**
     * bind writes code, sortOrder, weight and enabled straight into these Detail objects.
     */
    private var items: List<Detail> = SubSectorsList
    /**
     * Set on the first onCreateViewHolder; reading it before any holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * One flag for the whole adapter that holds the result of the most recent add or check tap in
     * any row, not a per-row state.
     */
    var selected: Boolean = false

    inner class AllocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Keeps the watcher this holder added last, so a recycled view can drop it on rebind and
         * stop writing into the item it showed before.
         */
        private var watcher: TextWatcher? = null
        fun bind(item: Detail, enabled: Boolean = false) {
            // For "MF" the price is labelled NAV and the quantity row is hidden; other statuses
            // show LTP and the quantity.
            if (item.status.equals("MF")) {
                itemView.findViewById<AppCompatTextView>(ViewIds.text_ltp).text = "NAV"
                ViewUtils.makeViewsGone(itemView.findViewById<LinearLayoutCompat>(ViewIds.ll_qty))
            } else {
                itemView.findViewById<AppCompatTextView>(ViewIds.text_ltp).text = "LTP"
                ViewUtils.makeViewsVisible(itemView.findViewById<LinearLayoutCompat>(ViewIds.ll_qty))
            }
            Glide.with(mContext)
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_1)
                .load(item.footer)
                .into(itemView.findViewById<ImageView>(ViewIds.image_sub_sector))
            itemView.findViewById<AppCompatTextView>(ViewIds.text_sub_sector_name).text = item.category.orEmpty()
            // The old watcher is removed and the new one is added only after setText, so filling
            // the field during bind never triggers a recalculation.
            watcher?.let { itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).removeTextChangedListener(it) }
            // Input filters also run on setText, so they are cleared to show the stored code as it
            // is, then the 0–100 range filter is put back for typing.
            itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure)?.filters = arrayOf<InputFilter>()
            itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).setText(item.code.orEmpty())
            itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure)?.filters =
                arrayOf<InputFilter>(RangeInputFilter(0, 100))
            item.unit?.let {
                itemView.findViewById<AppCompatTextView>(ViewIds.text_ltp_figure).text =
                    NumberFormatUtils.formatRupees(it)
            }
            item.sortOrder?.let {
                itemView.findViewById<AppCompatTextView>(ViewIds.text_qty_figure).text = it.toString()
            }
            item.weight?.let {
                itemView.findViewById<AppCompatTextView>(ViewIds.text_value_figure).text =
                    NumberFormatUtils.formatRupeeWholeFromDouble(it)
            }
            // enabled must be non-null here; a null value throws NullPointerException.
            if (item.enabled!!) {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.GONE
            }
            // The tap changes the icons and the item directly, without notifying the adapter or
            // calling listener.
            itemView.findViewById<ImageView>(ViewIds.image_add).setOnClickListener {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.VISIBLE
                selected = true
                item.enabled = true
            }
            itemView.findViewById<ImageView>(ViewIds.image_check).setOnClickListener {
                itemView.findViewById<ImageView>(ViewIds.image_add).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.image_check).visibility = View.GONE
                selected = false
                item.enabled = false
            }
            itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Empty text does nothing, so item.code keeps its previous value.
                    if (s.toString().isNotEmpty() || s.toString() != "") {
                        if (itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).text.toString()
                                .contains('.')
                        ) {
                            // Text with a decimal point is rejected, and item.code and the figures
                            // stay as they were.
                            Toast.makeText(mContext, "Invalid number", Toast.LENGTH_SHORT).show()
                            return
                        } else {
                            // The same range filter that bind sets on the field.
                            itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure)?.filters =
                                arrayOf<InputFilter>(RangeInputFilter(0, 100))
                            // Any '%' is removed before the percentage is stored.
                            item.code =
                                itemView.findViewById<AppCompatEditText>(ViewIds.text_allocation_figure).text.toString()
                                    .replace("%", "")
                            if (cashValue != null) {
                                val algorithmData = calculateAllocation(
                                    item.code,
                                    item.unit,
                                    item.hint,
                                    item.status,
                                    cashValue.toDouble().toInt()
                                )
                                // The whole quantity goes into sortOrder and the rupee value into
                                // weight, which are the fields bind reads on the next rebind.
                                item.sortOrder = algorithmData.index
                                item.weight = algorithmData.score
                                itemView.findViewById<AppCompatTextView>(ViewIds.text_qty_figure).text =
                                    algorithmData.index.toString()
                                itemView.findViewById<AppCompatTextView>(ViewIds.text_value_figure).text =
                                    NumberFormatUtils.formatRupeeWholeFromDouble(algorithmData.score)
                            }
                            // Runs after every accepted edit, whether or not any figure changed.
                            listener()
                        }
                    }
                }
            }.also { watcher = it })
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AllocationViewHolder, position: Int) {
        // enabled is left at its default.
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllocationViewHolder {
        mContext = parent.context
        return AllocationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sub_sector_add_list, parent, false)
        )
    }

    // Value is the percentage share of the cash; for non-MF items it is reduced to a
    // whole quantity (rounded down to the step size) times the unit price.
    fun calculateAllocation(
        code: String?,
        unit: String?,
        stepIncreaseValue: String?,
        status: String?,
        cash: Int
    ): RiskProfileState {
        val algorithmData = RiskProfileState()
        // If code or unit parses to zero, no calculation is done and the new RiskProfileState is
        // returned untouched.
        if ((code == null || code.toDouble() != 0.0) && (unit == null || unit.toDouble() != 0.0)) {
            // Percentage share of cash: cash 10000 with code "25" gives 2500.0.
            algorithmData.score = cash.toDouble() * code!!.toDouble() / 100
            if (status != "MF") {
                if (unit != null && unit.toDouble() > 0.0) {
                    // Whole units the share can buy: 2500 / 320 truncates to 7.
                    var index = (algorithmData.score / unit.toDouble()).toInt()
                    // A positive step from hint rounds the quantity down to a multiple of the
                    // step: with step 5, the integer division 7 / 5 gives 1, times 5 gives 5; with
                    // a step of 0 or none, 7 stays.
                    if (index >= 1 && (stepIncreaseValue ?: "0.0").toDouble().toInt() > 0) {
                        val step = (stepIncreaseValue ?: "0.0").toDouble().toInt()
                        index = (floor((index / step).toDouble()) * step).toInt()
                    }
                    algorithmData.index = index
                    // The value is rebuilt from the whole quantity and the unit price after it is
                    // formatted and its commas are removed: 5 × 320 gives 1600.0.
                    algorithmData.score =
                        index * NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(unit))
                            .toDouble()
                } else {
                    // A null or negative unit gives quantity 0, while score keeps the plain
                    // percentage share.
                    algorithmData.index = 0
                }
            } else {
                // MF rows keep the plain share as their value and leave index unset.
                algorithmData.score = cash.toDouble() * code.toDouble() / 100
            }
        }
        return algorithmData
    }
}
