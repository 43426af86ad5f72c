/*
 * Shows one row per allocation model, using three lists passed together to setData and indexed by
 * the same position: the models, a selected count for each row and an allocation percentage for
 * each row. A non-zero count shows the count before the name, the model's formatted value and the
 * percentage in parentheses. A zero count shows only the name, blanks both value texts and hides
 * both labels. Tapping a row passes its model to mListener.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.allocation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class SuggestedAdapter(
    val mListener: (model: RevampedGenieAllocationModel) -> Unit
) :
    RecyclerView.Adapter<SuggestedAdapter.SuggestedHolder>() {
    private var items: ArrayList<RevampedGenieAllocationModel> =
        arrayListOf()
    /**
     * Percentages and counts are read at the same position as items, so each list must be at least
     * as long as items or bind throws IndexOutOfBoundsException.
     */
    private var allocationCount: ArrayList<Double> = arrayListOf()
    private var selectedItems: ArrayList<Int> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SuggestedHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SuggestedHolder(inflater, parent)
    }

    /**
     * Text item holder
     */
    inner class SuggestedHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.layout_genie_live_suggested_item, parent, false
            )
        ) {

        private val labelAssetType: TextView = itemView.findViewById(R.id.text_label_asset_type)
        private val assetCountView: TextView = itemView.findViewById(R.id.text_asset_count)
        private val allocationValueView: TextView =
            itemView.findViewById(R.id.text_allocation_asset_value)
        private val labelAssetValue: TextView = itemView.findViewById(R.id.text_label_asset_value)
        private val assetAllocationValue: TextView =
            itemView.findViewById(R.id.text_asset_allocation_value)

        fun bind(position: Int) {
            val item = items[position]
            // Zero means nothing is selected for this row; any other value is shown as a count.
            val selectedItem = selectedItems[position]

            if (selectedItem != 0) {
                assetAllocationValue.text =
                    NumberFormatUtils.formatRupeesOrZero(item.value).toString()
                allocationValueView.text =
                    "(" + NumberFormatUtils.formatNumberUs(allocationCount[position]) + "%)"

                ViewUtils.makeViewsVisible(labelAssetType)
                ViewUtils.makeViewsGone(labelAssetValue)
                // For example, a count of 3 gives "3 " followed by the item's name.
                assetCountView.text = selectedItems[position].toString() + " " + item.name
            } else {
                // Blanking these texts stops a recycled view from showing a previous row's values.
                assetAllocationValue.text = ""
                allocationValueView.text = ""

                ViewUtils.makeViewsGone(labelAssetType)
                ViewUtils.makeViewsGone(labelAssetValue)
                assetCountView.text = item.name
            }

            // Rebuilt on every bind, so the listener always holds the model bound last.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mListener.invoke(item)
                }
            })
        }

    }

    /**
     * Keeps references to the passed lists rather than copies, so later changes by the caller show
     * up on the next bind. The clear() calls empty whichever lists the previous call supplied.
     */
    fun setData(
        allocationModels: ArrayList<RevampedGenieAllocationModel>,
        selectedItems: ArrayList<Int>,
        allocationCount: ArrayList<Double>
    ) {
        this.items.clear()
        this.selectedItems.clear()
        this.allocationCount.clear()
        this.items = allocationModels
        this.selectedItems = selectedItems
        this.allocationCount = allocationCount
        notifyDataSetChanged()
    }
}
