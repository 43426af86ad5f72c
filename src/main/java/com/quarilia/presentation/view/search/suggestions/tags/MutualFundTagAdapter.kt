/*
 * Shows up to five mutual fund search results as tags labelled with their scheme name. When a tag
 * is tapped, its position and model go to the MutualFundSelectListener before all tags are
 * redrawn. The constructor list is held, not copied, and mTagLists is that same object, so changes
 * the caller makes appear after the next notify.
 */
package com.quarilia.presentation.view.search.suggestions.tags

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel

class MutualFundTagAdapter(
    private val mItems: ArrayList<MutualFundSearchModel>,
    private val listener: MutualFundSelectListener
    ) :
    RecyclerView.Adapter<MutualFundTagAdapter.MutualFundTagViewHolder>() {
    /**
     * The same object as mItems. It is read-only from outside and never reassigned in the shown
     * code.
     */
    var mTagLists: ArrayList<MutualFundSearchModel> = mItems
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFundTagViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.flexbox_item,
            parent,
            false
        )
        return MutualFundTagViewHolder(view)
    }

    // Shows at most 5 funds
    override fun getItemCount(): Int  = if(mItems.size <= 5) mItems.size else 5

    /**
     * With 7 results only positions 0 to 4 are bound, because getItemCount caps the rows at five.
     */
    override fun onBindViewHolder(holder: MutualFundTagViewHolder, position: Int) {
        holder.bind(position)
        // The click position is fixed at bind time. Each bind replaces the listener on the
        // recycled view, and the redraw after a selection rebinds every row.
        holder.tagView.setOnClickListener {
            notifySelection(position, mTagLists[position])
        }
    }

    inner class MutualFundTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.text_flex)
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            tagView.text = mTagLists[position].schemeName

        }

    }

    interface MutualFundSelectListener {
        /**
         * The default empty body means implementers need not override it.
         */
        fun onItemSelected(position: Int, selectedItem: MutualFundSearchModel) {
            // Do nothing

        }
    }

    private fun notifySelection(position: Int, selectedItem: MutualFundSearchModel) {
        listener.onItemSelected(position, selectedItem)
        // The redraw runs after the listener so that any change it made to the shared list shows
        // up.
        notifyDataSetChanged()
    }
}
