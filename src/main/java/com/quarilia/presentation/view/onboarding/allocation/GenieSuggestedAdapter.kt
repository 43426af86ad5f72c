/*
 * Shows one row per suggested allocation model, with each row's look driven by two other lists
 * that are matched to the model list by position. updateAllocations swaps in all three lists
 * together and rebinds every row, and bind then reads the same index from each list. A selection
 * value of 0 shows only the name between two dividers. Any other value shows the formatted amount,
 * the percentage and that value in front of the name. Tapping a row passes its model to the
 * listener.
 */
package com.quarilia.presentation.view.onboarding.allocation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class GenieSuggestedAdapter(
    private val segmentType: String,
    val mListener: (RevampedGenieAllocationModel) -> Unit
) : RecyclerView.Adapter<GenieSuggestedAdapter.GenieSuggestedViewHolder>() {

    /**
     * These lists are read by position: selectedItems and allocationCounts must each hold at least
     * as many entries as allocationModels, or bind throws on the missing index.
     */
    private var allocationModels: ArrayList<RevampedGenieAllocationModel> = arrayListOf()
    private var allocationCounts: ArrayList<Double> = arrayListOf()
    private var selectedItems: ArrayList<Int?> = arrayListOf()

    override fun getItemCount(): Int = allocationModels.size

    override fun onBindViewHolder(holder: GenieSuggestedViewHolder, position: Int) {
        holder.bind(position, segmentType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenieSuggestedViewHolder =
        GenieSuggestedViewHolder(LayoutInflater.from(parent.context), parent)

    fun updateAllocations(
        allocationModels: ArrayList<RevampedGenieAllocationModel>,
        selectedItems: ArrayList<Int?>,
        allocationCount: ArrayList<Double>
    ) {
        // These clears empty the lists passed in by the previous call, because those lists are
        // held by reference, unless the same list is passed in again.
        if (this.allocationModels !== allocationModels) this.allocationModels.clear()
        if (this.selectedItems !== selectedItems) this.selectedItems.clear()
        if (this.allocationCounts !== allocationCount) this.allocationCounts.clear()

        this.allocationModels = allocationModels
        this.selectedItems = selectedItems
        this.allocationCounts = allocationCount

        // Rebinds all rows, since any of the three lists may have changed.
        notifyDataSetChanged()
    }

    /**
     * Inner so that bind reads the adapter's current lists each time it runs.
     */
    inner class GenieSuggestedViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.layout_genie_suggested_item,
            parent,
            false
        )
    ) {
        private val assetTypeLabel: TextView = itemView.findViewById(R.id.text_label_asset_type)
        private val assetCountText: TextView = itemView.findViewById(R.id.text_asset_count)
        private val allocationValueText: TextView =
            itemView.findViewById(R.id.text_allocation_asset_value)
        private val assetValueLabel: TextView = itemView.findViewById(R.id.text_label_asset_value)
        private val topDivider: View = itemView.findViewById(R.id.view_top)
        private val bottomDivider: View = itemView.findViewById(R.id.view_bottom)
        private val assetAllocationText: TextView =
            itemView.findViewById(R.id.text_asset_allocation_value)

        fun bind(position: Int, segmentType: String) {
            val model = allocationModels[position]
            val selectedItem = selectedItems[position]

            // Configure visibility and content based on selection
            if (selectedItem == 0) {
                // Cleared so that a reused holder does not keep an amount from an earlier row.
                assetAllocationText.text = ""
                makeViewsGone(allocationValueText)
                makeViewsGone(assetTypeLabel, assetValueLabel)
                makeViewsVisible(topDivider, bottomDivider)
                assetCountText.text = model.name
            } else {
                // Normal layout configuration
                makeViewsGone(topDivider, bottomDivider)
                // The match is exact and case-sensitive: only "Equity" uses formatRupeesOrZero,
                // and any other string uses formatRupeeWholeStrict.
                when {
                    segmentType == "Equity" -> {
                        assetAllocationText.text =
                            NumberFormatUtils.formatRupeesOrZero(model.value).toString()
                    }

                    else -> {
                        assetAllocationText.text =
                            NumberFormatUtils.formatRupeeWholeStrict(model.value).toString()
                    }
                }
                makeViewsVisible(allocationValueText)
                allocationValueText.text =
                    "(${NumberFormatUtils.formatNumberUs(allocationCounts[position])}%)"
                makeViewsVisible(assetTypeLabel, assetValueLabel)
                // For example, with selectedItems[position] = 3 and model.name "Gold", this shows
                // "3 Gold".
                assetCountText.text = "${selectedItems[position]} ${model.name}"
            }

            // Set on every bind so that a reused holder reports the model now at its position.
            itemView.setOnClickListener { mListener(model) }
        }
    }
}
