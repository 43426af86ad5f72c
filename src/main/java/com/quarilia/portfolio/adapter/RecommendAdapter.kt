/*
 * Shows RevampedGenieAllocationModel entries as allocation cards with a name, a rupee value, a
 * percentage badge and a progress bar coloured by colourCode. updateAllocations swaps in the
 * caller's lists and redraws. bind reads the model and its flag from selectedItems at the same
 * position, so selectedItems must be at least as long as the model list. A flag of 0 gives a short
 * row showing only the name, and any other flag shows the full card or hides it when there is
 * nothing to show. Tapping a row passes its model to the listener.
 */
package com.quarilia.portfolio.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ProgressBarAnimator
import com.quarilia.presentation.view.utils.text.ViewUtils

class RecommendAdapter(context: Context, segmentType: String, val mListener: (RevampedGenieAllocationModel) -> Unit) :
    RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>() {

    private var allocationModels = ArrayList<RevampedGenieAllocationModel>()
    private val segmentType: String
    private var allocationCounts = ArrayList<Double>()
    private var selectedItems = ArrayList<Int?>()

    init {
        this.segmentType = segmentType
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RecommendViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        holder.bind(position, segmentType)
    }

    override fun getItemCount(): Int {
        return allocationModels.size;
    }

    fun updateAllocations(allocationModels: ArrayList<RevampedGenieAllocationModel>,
                          selectedItems: ArrayList<Int?>,
                          allocationCount: ArrayList<Double>) {
        this.allocationModels.clear()
        this.selectedItems.clear()
        this.allocationCounts.clear()
        // The adapter keeps the caller's lists themselves, not copies, so later changes to them
        // show up at the next bind.
        this.allocationModels = allocationModels
        this.selectedItems = selectedItems
        this.allocationCounts = allocationCount
        notifyDataSetChanged()
    }

    inner class RecommendViewHolder(inflater: LayoutInflater,parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.genie_item_allocation_list, parent, false)) {

        private val labelAssetType = itemView.findViewById<TextView>(R.id.text_label_asset_type)
        private val textAssetCount = itemView.findViewById<TextView>(R.id.text_asset_count)
        private val progressBarPercent = itemView.findViewById<ProgressBar>(R.id.progressBarPercent)
        private val cardView = itemView.findViewById(R.id.card_index) as CardView
        private val labelassetValue = itemView.findViewById<TextView>(R.id.text_label_asset_value)
        private val assetValue = itemView.findViewById<TextView>(R.id.text_asset_allocation_value)
        private val textviewPercent = itemView.findViewById<TextView>(R.id.textViewPercent)
        private val progressDrawable = progressBarPercent.progressDrawable as RotateDrawable
        private val progressDrawableGradient = progressDrawable.drawable?.mutate() as GradientDrawable
        /**
         * Each holder mutates its own copies of the bar and badge drawables, so per-row colours do
         * not spill into other rows built from the same resources.
         */
        private val roundBackground = textviewPercent.background.mutate() as GradientDrawable

        fun bind(position: Int, segmentType: String) {
            val allocationModel = allocationModels[position]

            // This is the short form: the value text is blanked and both labels are hidden,
            // leaving only the name, and nothing else on the card is changed here.
            if (selectedItems[position] == 0) {
                assetValue.text = ""
                ViewUtils.makeViewsGone(labelAssetType, labelassetValue)
                textAssetCount.text = allocationModel.name
            } else {
                // When neither number is present the card is hidden, though the name, bar and
                // colours are still set below.
                if (allocationModel.value == null && allocationModel.totalAllocation == null) {
                    ViewUtils.makeViewsGone(cardView)
                } else {
                    // A null value counts as 0 here. totalAllocation is only read when value
                    // is 0 or below.
                    if (((allocationModel.value?.toDouble() ?: 0.0) > 0)||(allocationModel.totalAllocation!!.toInt() > 0)) {
                        // For example, a null value with a totalAllocation of 12.5 gives 12, so
                        // the card shows with an empty value. A value of 0 with a totalAllocation
                        // of 0.4 truncates to 0, so the card is hidden.
                        ViewUtils.makeViewsVisible(cardView);

                        assetValue.text = allocationModel.value?.let {
                            (NumberFormatUtils.formatRupeeWholeStrict(it)).toString() } ?: ""
                    } else {
                        ViewUtils.makeViewsGone(cardView);
                    }
                }
                ViewUtils.makeViewsVisible(labelAssetType, labelassetValue)
                textAssetCount.text = allocationModel.name.toString()
                // The total is converted through its string form to a whole number, so 37.9 gives
                // progress 37, while a null total gives 0 and an empty badge.
                progressBarPercent.progress = allocationModel.totalAllocation?.toString()?.toDouble()?.toInt() ?: 0
                textviewPercent.text = allocationModel.totalAllocation?.let {
                    NumberFormatUtils.formatRupees(it.toString()) + "%" } ?: ""
                // colourCode must be a string that Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                roundBackground.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(allocationModel.colourCode), BlendModeCompat.LIGHTEN
                    )
                )
                roundBackground.setStroke(2, Color.parseColor(allocationModel.colourCode))
                progressDrawableGradient.setColor(Color.parseColor(allocationModel.colourCode))
                // When allocation is present, its whole-number part becomes the target handed to
                // ProgressBarAnimator after the bar has already been set from totalAllocation.
                if (allocationModel.allocation != null) {
                    ProgressBarAnimator.animateProgress(
                        progressBarPercent, allocationModel.allocation!!.toInt()
                    )
                }
            }


            // The listener is attached in both branches, so short and full rows alike report their
            // model on tap.
            itemView.setOnClickListener {
                mListener(allocationModel)
            }

        }

    }

}
