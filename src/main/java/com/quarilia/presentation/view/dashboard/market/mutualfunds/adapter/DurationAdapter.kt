/*
 * Lists sub-category entries in a RecyclerView with exactly one row selected at a time, starting
 * with the first. The selected row is drawn in bold white text on a black background and passed to
 * the listener. Every other row uses regular text on a transparent background. A tap stores the
 * row's position and rebinds all rows, which both restyles the rows and reports the new choice.
 * updateItems replaces the whole list but keeps selectedPosition.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.category.fund.GetMarketFundSubCategoryModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.setTextColorIfTextView
import org.koin.core.KoinComponent
import org.koin.core.inject

class DurationAdapter(
    private val context: Context,
    private val listener: (GetMarketFundSubCategoryModel) -> Unit
) : RecyclerView.Adapter<DurationAdapter.DurationViewHolder>(), KoinComponent {
    private val themeContext = context
    /**
     * Starts at 0, so the first item is reported as soon as it is bound. If a new list is shorter
     * than this index, no row matches and nothing is highlighted.
     */
    private var selectedPosition = 0
    private val preferenceHelper by inject<PreferenceHelper>()
    private val items = ArrayList<GetMarketFundSubCategoryModel>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DurationViewHolder, position: Int) {
        holder.bind(context, items[position])
        if (selectedPosition == position) {

            holder.titleView?.setTextAppearance(
                context, R.style.InterBoldTextView
            )
            holder.titleView?.setTextColorIfTextView( R.color.colorWhite)

            holder.categoryLayout?.background = ContextCompat.getDrawable(themeContext, R.drawable.bg_selected_duration_black)
            // The listener runs at bind time, not at tap time. It can therefore fire again
            // whenever the selected row is rebound, for example after each notifyDataSetChanged.
            listener.invoke(items[position])
        } else {

                holder.titleView?.setTextAppearance(
                    context, R.style.InterRegularTextView
                )
                holder.titleView?.setTextColorIfTextView( R.color.montserrat_bold)

            holder.categoryLayout?.background = ContextCompat.getDrawable(themeContext, R.drawable.transparent_drawable)
        }

        // The position is captured when the row is bound. This holds only because every change to
        // the list triggers a full rebind.
        holder.itemView.setOnClickListener {
            setSelectedPosition(position)
            // A full refresh is needed so the previously selected row is redrawn with the
            // unselected look.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DurationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DurationViewHolder(inflater, parent)
    }

    inner class DurationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.mf_category_item, parent, false)) {

        val titleView: TextView? = itemView.findViewById(R.id.rd_equity)
        val categoryLayout: RelativeLayout? = itemView.findViewById(R.id.category)
        fun bind(context: Context, marketMutualFundModel: GetMarketFundSubCategoryModel) {
            titleView?.setText(marketMutualFundModel.categoryName)
        }
    }

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
    }

    /**
     * Replaces the list instead of adding to it. The selection index is not reset.
     */
    fun updateItems(lists: ArrayList<GetMarketFundSubCategoryModel>) {
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }
}
