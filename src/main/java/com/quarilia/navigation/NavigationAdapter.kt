/*
 * Renders NavigationItem rows in a RecyclerView and highlights the row whose mfMasterId equals the
 * selectedId fixed at construction. setItems fills the shared items list, and onBindViewHolder
 * passes each row with its position to ItemViewHolder.bind, which chooses the background and the
 * separator. A tap reports the tapped item through onItemClick and then redraws every row.
 */
package com.quarilia.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class NavigationAdapter(
    private val selectedId: String?,
    val onItemClick: (navigationItem: NavigationItem) -> Unit
) :
    RecyclerView.Adapter<NavigationAdapter.ItemViewHolder>() {

    /**
     * Filled only through setItems; holders index into it by adapter position, so it must stay in
     * step with the last notify call.
     */
    val items: ArrayList<NavigationItem> = ArrayList()

    inner class ItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.mf_navigation_bottom_item, parent, false
            )
        ) {

        private val itemTitle: TextView? = itemView.findViewById(R.id.text_nav)
        private val viewSeparator: View? = itemView.findViewById(R.id.view_separator)
        private val rlParent: LinearLayoutCompat? = itemView.findViewById(R.id.rl_parent)
        // Captured once when the holder is created, before bind can replace it, so a recycled
        // holder that showed the highlight can be reset for an unselected row.
        private val defaultBackground = rlParent?.background

        init {
            itemView.setOnClickListener {
                // Skips taps while the holder has no valid position, such as during removal, where
                // indexing items would fail.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    notifyItemSelected(adapterPosition)
                }
            }
        }

        // Calls back with the item first, then redraws every row; selectedId is a constructor
        // value, so the highlight does not move to the tapped row.
        private fun notifyItemSelected(position: Int) {
            onItemClick(items[position])
            notifyDataSetChanged()
        }

        fun bind(item: NavigationItem, position: Int) {
            itemTitle?.text = item.mfName
            // Highlight the selected fund; the first row uses the rounded background
            if (selectedId != null && selectedId == item.mfMasterId) {
                // Position 0 gets the bottom-curved drawable; any other selected position gets the
                // plain one.
                when (position) {
                    0 -> {
                        rlParent?.setBackgroundResource(R.drawable.bg_primary_curve_bottom)
                    }
                    else -> {
                        rlParent?.setBackgroundResource(R.drawable.bg_primary)
                    }
                }
            } else {
                rlParent?.background = defaultBackground
            }
            // Hides the separator only under the last row: with three items, position 2 hides it
            // and positions 0 and 1 show it.
            when (position) {
                items.size - 1 -> {
                    viewSeparator?.makeViewsGone()
                }
                else -> {
                    viewSeparator?.makeViewsVisible()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, then
     * redraws everything.
     */
    fun setItems(items: ArrayList<NavigationItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
