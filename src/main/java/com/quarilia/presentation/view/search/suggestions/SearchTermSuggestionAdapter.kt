/*
 * Lists search terms as text rows, reports the tapped term to the listener and then redraws every
 * row. The constructor list is held by reference, not copied, so the rows follow whatever the
 * caller later puts in that list once the adapter is notified.
 */
package com.quarilia.presentation.view.search.suggestions

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.search.model.SearchTerm

@Suppress("KotlinConstantConditions")
class SearchTermSuggestionAdapter(
    context: Context,
    categoryItems: MutableList<SearchTerm>,
    val listener: SuggestionListener
) :
    RecyclerView.Adapter<SearchTermSuggestionAdapter.SuggestionViewHolder>() {
    /**
     * All three fields point at the same constructor list object. The count, binding and selection
     * read only displayItems.
     */
    private var allItems: MutableList<SearchTerm>? = categoryItems
    private var displayItems: MutableList<SearchTerm>? = categoryItems
    private var sourceItems: MutableList<SearchTerm>? = categoryItems


    /**
     * The row count tracks the live size of the caller's list.
     */
    override fun getItemCount(): Int = displayItems!!.size

    interface SuggestionListener {
        /**
         * The default empty body lets implementers ignore taps.
         */
        fun onSuggestionSelected(position: SearchTerm) {
            //do nothing
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.search_item_list, parent, false
        )
        return SuggestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(displayItems!![position])
    }



    inner class SuggestionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.text_search_stocks)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // The NO_POSITION guard stops a tap during a data change from indexing with -1.
                if (position != RecyclerView.NO_POSITION) selectItem(position)
            }
            val layout = itemView.findViewById<RelativeLayout>(R.id.rel_search_item)
        }

        private fun selectItem(position: Int) {
            listener.onSuggestionSelected(displayItems!![position])
            // Redraws all rows after the listener runs, so any change it made to the shared list
            // shows up.
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: SearchTerm) {
            val category = displayItems!![adapterPosition]
            // The text comes from the item that onBindViewHolder passes, which is displayItems at
            // this position.
            titleView.text = suggestions.text
        }
    }
}
