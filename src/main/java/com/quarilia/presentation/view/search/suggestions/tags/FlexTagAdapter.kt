/*
 * Shows up to ten SearchRequest2 entries as tags labelled with their category. When a tag is
 * tapped, its position and entry go to the TagSelectListener, and then all tags are redrawn.
 * mItems and mTagLists are the same list object, so the count and the bound text always refer to
 * one list.
 */
package com.quarilia.presentation.view.search.suggestions.tags

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.search.model.SearchRequest2

class FlexTagAdapter(
    private val mItems: ArrayList<SearchRequest2>,
    private val listener: TagSelectListener,

    ) :
    RecyclerView.Adapter<FlexTagAdapter.FlexTagViewHolder>() {
    /**
     * Readable from outside but writable only here, and never reassigned in the shown code.
     */
    var mTagLists: ArrayList<SearchRequest2> = mItems
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlexTagViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.flexbox_item,
            parent,
            false
        )
        return FlexTagViewHolder(view)
    }

    // Shows at most 10 tags
    override fun getItemCount(): Int  = if(mItems.size <= 10) mItems.size else 10

    override fun onBindViewHolder(holder: FlexTagViewHolder, position: Int) {
        holder.bind(position)
        // Each bind sets a new click listener that captures that bind's position. It replaces any
        // listener left from an earlier bind of the recycled view.
        holder.tagView.setOnClickListener {
            notifySelection(position, mTagLists[position])
        }
    }

    inner class FlexTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.text_flex)
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            tagView.text = mTagLists[position]?.category

        }

    }

    interface TagSelectListener {
        /**
         * The default empty body means implementers need not override it.
         */
        fun onTagSelected(position: Int, selectedItem: SearchRequest2) {
            // Do nothing

        }
    }

    private fun notifySelection(position: Int, selectedItem: SearchRequest2) {
        listener.onTagSelected(position, selectedItem)
        // The redraw runs after the listener so that any change it made to the shared list shows
        // up.
        notifyDataSetChanged()
    }
}
