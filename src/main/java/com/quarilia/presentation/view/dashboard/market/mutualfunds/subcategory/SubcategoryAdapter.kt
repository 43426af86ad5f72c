/*
 * Shows subcategory names as a RecyclerView list and hands the tapped row's item to an
 * OnSubcategorySelectedListener. Each row is inflated from a layout, and its holder attaches the
 * click handler once, when the holder is created. The row count and binding read visibleItems,
 * while clicks index items; both refer to the same list unless visibleItems is reassigned. A tap
 * first calls listener.onItemSelected and then onItemClickHandled with the same position.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.subcategory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.category.fund.SubCategoryNameItem

class SubcategoryAdapter(
    context: Context,
    private val items: ArrayList<SubCategoryNameItem>,
    val listener: OnSubcategorySelectedListener
):RecyclerView.Adapter<SubcategoryAdapter.ViewHolder>() {

    /**
     * Starts as the same ArrayList reference as items, so changes made to the caller's list appear
     * here; only the adapter can reassign it.
     */
    var visibleItems: ArrayList<SubCategoryNameItem> = items
        private set

    override fun getItemCount(): Int {
        return visibleItems.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =holder
        .bind(visibleItems[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.choose_subcategory,
                parent,
                false
            )
        return ViewHolder(inflatedView)
    }

    /**
     * Called after an item click has been passed to the listener; does nothing.
     */
    fun onItemClickHandled(position: Int) {
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val subcategoryText: TextView = view.findViewById(R.id.text_subcategory)
        private val container: RelativeLayout = view.findViewById(R.id.ll_category)

        init {
            container.setOnClickListener{
                // adapterPosition is NO_POSITION while a row is being removed or before a pending
                // data change is laid out, so taps in that window are dropped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) dispatchClick(position)
            }
        }

        /**
         * Passes the tapped item to the listener.
         */
        private fun dispatchClick(index: Int) {
            // The listener gets the whole item, not its index.
            listener.onItemSelected(items[index])
            onItemClickHandled(index)
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: SubCategoryNameItem) = with(visibleItems[adapterPosition]){
            subcategoryText.text=item.name
        }
    }

    interface OnSubcategorySelectedListener {
        /**
         * The default body is empty, so implementers only override it when they need the tap.
         */
        fun onItemSelected(position:SubCategoryNameItem){}
    }

}
