/*
 * Shows a list of ClientProfile sections as cards, each with a title, a rupee amount, a percentage
 * bar and a badge, all tinted with the colour string held in the section's label.
 * updateAllocations replaces the data and triggers a full rebind. onBindViewHolder hands each
 * position's section to the holder, which sets the card's views from that section alone. Tapping a
 * card passes its section to the listener given to the constructor.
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
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.profile.dto.ClientProfile

class AllocationAdapter(context: Context, segmentType: String, val mListener: (ClientProfile.Section) -> Unit) :
    RecyclerView.Adapter<AllocationAdapter.AllocationViewHolder>() {

    /**
     * This is the adapter's own copy of the rows: updateAllocations refills it instead of keeping
     * the caller's list.
     */
    private var allocationModels = ArrayList<ClientProfile.Section>()
    private var allocationCounts = ArrayList<Double>()
    private var selectedItems = ArrayList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllocationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AllocationViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: AllocationViewHolder, position: Int) {
        holder.bind(position,allocationModels[position])
    }

    override fun getItemCount(): Int {
        return allocationModels.size;
    }

    fun updateAllocations(
        allocationModels: ArrayList<ClientProfile.Section>,
        selectedItems: ArrayList<Int>,
        allocationCount: ArrayList<Double>
    ) {
        this.allocationModels.clear()
        // The old list is cleared only when a different list arrives, because clearing the same
        // instance the caller passed back would also empty the incoming data.
        if (this.selectedItems !== selectedItems) this.selectedItems.clear()
        if (this.allocationCounts !== allocationCount) this.allocationCounts.clear()
        this.allocationModels.addAll(allocationModels)
        // Unlike the models, these two lists are kept by reference, so the caller's later changes
        // to them are seen by this adapter.
        this.selectedItems = selectedItems
        this.allocationCounts = allocationCount
        notifyDataSetChanged()
    }

    inner class AllocationViewHolder(inflater: LayoutInflater,parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.genie_item_allocation_list, parent, false)) {

        private val labelAssetType = itemView.findViewById<TextView>(R.id.text_label_asset_type)
        private val textAssetCount = itemView.findViewById<TextView>(R.id.text_asset_count)
        private val progressBarPercent = itemView.findViewById<ProgressBar>(R.id.progressBarPercent)
        private val cardView = itemView.findViewById(R.id.card_index) as CardView
        private val labelassetValue = itemView.findViewById<TextView>(R.id.text_label_asset_value)
        private val assetValue = itemView.findViewById<TextView>(R.id.text_asset_allocation_value)
        private val textviewPercent = itemView.findViewById<TextView>(R.id.textViewPercent)
        private val progressDrawable = progressBarPercent.progressDrawable as RotateDrawable
        /**
         * mutate() gives this row its own drawable state, so colouring it does not recolour other
         * rows inflated from the same resource.
         */
        private val progressDrawableGradient = progressDrawable.drawable?.mutate() as GradientDrawable
        private val roundBackground =
            textviewPercent.background.mutate() as GradientDrawable


        fun bind(position: Int,allocationModel: ClientProfile.Section) {
            // tag is parsed as a number, and a value equal to zero hides the whole card while any
            // other value shows it.
            if (allocationModel.tag != null) {
                if (allocationModel.tag!!.toDouble() == 0.0) {
                    ViewUtils.makeViewsGone(cardView)
                } else {
                    ViewUtils.makeViewsVisible(cardView)
                }
            }
            if (allocationModel.weight != null) {
                // A weight of zero or below clears assetValue's text.
                if (allocationModel.weight!! > 0) {
                    assetValue.text =
                        NumberFormatUtils.formatRupeeWholeFromDouble(allocationModel.weight!!)
                    .toString()} else {
                    assetValue.text = ""
                }
            }
            ViewUtils.makeViewsVisible(labelAssetType, labelassetValue)
            textAssetCount.text = allocationModel.title.toString()
            if (allocationModel.tag != null) {
                // The bar takes whole numbers, so a tag of 42.7 gives progress 42, while the badge
                // keeps the formatted value with % appended.
                progressBarPercent.progress = allocationModel.tag?.toDouble()!!.toInt()
                textviewPercent.text =allocationModel.tag?.let { NumberFormatUtils.formatRupees(it) }.toString()+"%"
            }
            // label must be a colour string that Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException; LIGHTEN keeps the lighter of filter and badge
            // colour per channel.
            roundBackground.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.parseColor(allocationModel.label), BlendModeCompat.LIGHTEN
                )
            )
            roundBackground.setStroke(2, Color.parseColor(allocationModel.label))
            progressDrawableGradient.setColor(Color.parseColor(allocationModel.label))

            // The listener is set again on every bind so that a recycled view reports the section
            // it now shows.
            itemView.setOnClickListener {
                mListener(allocationModel)
            }

        }


    }

}
