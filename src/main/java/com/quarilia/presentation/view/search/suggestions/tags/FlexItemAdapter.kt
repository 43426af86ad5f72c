/*
 * Shows at most ten AssetItem entries as tappable text chips in a RecyclerView, each chip showing
 * the item's date. A tap passes the position and item to the ItemClickListener, and then the whole
 * list is redrawn.
 */
package com.quarilia.presentation.view.search.suggestions.tags

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem

class FlexItemAdapter(
    private val items: ArrayList<AssetItem>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<FlexItemAdapter.FlexItemViewHolder>() {

    /**
     * Refers to the same list object as items, so changes to that list show up here; binding and
     * taps read from this reference.
     */
    var displayedItems: ArrayList<AssetItem> = items
        private set

    interface ItemClickListener {
        /**
         * The empty default body lets implementers leave the callback unimplemented.
         */
        fun onItemSelected(position: Int, item: AssetItem) {}
    }

    override fun getItemCount(): Int {
        // Caps the rows at ten. With 25 items only positions 0 to 9 are shown, and with 4 items
        // all four are shown.
        return if (items.size <= 10) items.size else 10
    }

    override fun onBindViewHolder(holder: FlexItemViewHolder, position: Int) {
        holder.bindText(position)
        holder.label.setOnClickListener {
            // The position is captured when the row is bound, so the listener gets that value even
            // if the list changed afterwards.
            notifyItemSelected(position, displayedItems[position])
        }
    }

    private fun notifyItemSelected(position: Int, item: AssetItem) {
        listener.onItemSelected(position, item)
        // Redraws every row after the listener runs, so any change the listener made to the shared
        // list is shown.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlexItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.flexbox_item, parent, false)
        return FlexItemViewHolder(view)
    }

    inner class FlexItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.text_flex)

        @SuppressLint("SetTextI18n")
        fun bindText(position: Int) {
            // The chip text is the item's date.
            label.text = displayedItems[position]?.date
        }
    }
}
