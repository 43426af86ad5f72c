/*
 * Shows a list of allocation rows, each with a name, an optional rounded value, a percentage badge
 * and a progress bar tinted with the row's category color. onBindViewHolder hands each model to
 * the holder's bindItem, then decides whether the dropdown arrow shows, and a row click passes its
 * model to the listener. The view mode given at construction applies to every row and controls
 * whether the value column and the arrow appear. replaceItems swaps the whole contents and
 * redraws.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.animateProgress
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsInvisible
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class AllocationAdapter(
    private val list: MutableList<AllocationModel>,
    private val mContext: Context,
    private val viewMode: Int,
    val listener: (AllocationModel) -> Unit
) : RecyclerView.Adapter<AllocationAdapter.AllocationViewHolder>() {
    /**
     * This refers to the same list object passed to the constructor, so replaceItems empties and
     * refills the caller's list as well.
     */
    private var displayItems: MutableList<AllocationModel> = list

    override fun onBindViewHolder(holder: AllocationViewHolder, position: Int) {
        holder.bindItem(displayItems[position], mContext, viewMode)
        holder.itemView.setOnClickListener {
            // The click handler reads the item at the position captured when the row was bound,
            // not the holder's current position.
            Logger.logDebug("AllocationAdapter: ${displayItems[position]}")
            listener(displayItems[position])
        }
        // Mode 3 shows the arrow on every row. Other modes show it only when details has text or
        // the name is exactly "Others", so a row named "Equity" with details "" gets no arrow.
        if (viewMode == 3) {
            makeViewsVisible(holder.image_dropdown_asset)
        } else {
            if ((displayItems[position].details != null && !TextUtils.isEmpty(displayItems[position].details)) || displayItems[position].name == "Others") {
                makeViewsVisible(holder.image_dropdown_asset)
            } else {
                makeViewsGone(holder.image_dropdown_asset)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllocationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.allocation_item2, parent, false)
        return AllocationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    /**
     * Null entries are dropped, so [a, null, b] leaves two rows, and notifyDataSetChanged rebinds
     * every visible row.
     */
    fun replaceItems(list: List<AllocationModel?>) {
        displayItems.clear()
        displayItems.addAll(list.filterNotNull())
        notifyDataSetChanged()
    }

    class AllocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var textAssetCount: TextView = itemView.findViewById(R.id.text_asset_count)
        private var textPercent: TextView = itemView.findViewById(R.id.textViewPercent)
        private val text_asset_allocation_value: TextView =
            itemView.findViewById(R.id.text_asset_allocation_value)
        private val text_label_asset_value: TextView = itemView.findViewById(R.id.text_label_asset_value)
        private var textViewPercent: TextView = itemView.findViewById(R.id.textViewPercent)
        private var progress: ProgressBar = itemView.findViewById(R.id.progressBarPercent)
        private val clParent: ConstraintLayout = itemView.findViewById(R.id.cl_parent)
        val image_dropdown_asset: ImageView = itemView.findViewById(R.id.image_dropdown_asset)
        /**
         * The progress drawable must be a RotateDrawable wrapping a GradientDrawable, or these
         * casts throw when the holder is created. mutate gives each row its own drawable state, so
         * tinting one row leaves other rows built from the same resource unchanged.
         */
        private val progressDrawable = progress.progressDrawable as RotateDrawable
        private val progressDrawable2 = progressDrawable.drawable?.mutate() as GradientDrawable
        private val backgroundPercentDrawable = textViewPercent.background.mutate() as GradientDrawable

        fun bindItem(allocationModel: AllocationModel, context: Context, viewMode: Int) {
            // A non-null value keeps the visibility set here for the view mode,
            // and a null value hides it but keeps its space.
            if (viewMode == 1) {
                makeViewsVisible(text_asset_allocation_value)
            } else {
                makeViewsGone(text_asset_allocation_value, text_label_asset_value)
            }
            textAssetCount.text = allocationModel.name
            if (allocationModel.value != null) {
                // Math.rint rounds to the nearest whole number, with ties going to even, so 1234.5
                // becomes 1234.0 and the formatter receives "1234.0".
                val roundedValue = Math.rint(allocationModel.value!!)
                if (viewMode == 1) makeViewsVisible(text_asset_allocation_value, text_label_asset_value)
                text_asset_allocation_value.text = NumberFormatUtils.formatRupeesOrZero(roundedValue.toString())
            } else {
                makeViewsInvisible(text_asset_allocation_value)
                makeViewsInvisible(text_label_asset_value)
            }

            textPercent.text =
                NumberFormatUtils.formatRupeesOrZero(allocationModel.percentage.toString()) + "%"
            // category must be a string Color.parseColor accepts, such as "#RRGGBB". The same
            // color tints the badge, draws its 2-pixel outline and fills the progress bar.
            backgroundPercentDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(allocationModel.category), BlendModeCompat.LIGHTEN)
            backgroundPercentDrawable.setStroke(2, Color.parseColor(allocationModel.category))
            progressDrawable2.setColor(Color.parseColor(allocationModel.category));
            // toInt truncates, so 42.9 percent animates the bar to 42.
            progress.animateProgress(allocationModel.percentage.toInt())
        }


    }


}
