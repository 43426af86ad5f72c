/*
 * Shows search index results by their category text, sets the part matching the last query in
 * bold, and passes a tapped entry to the listener. updateResults sets the query and replaces the
 * list, then notifies. The inner view holder binds each row by reading that shared query and uses
 * its adapter position to find the tapped entry.
 */
package com.quarilia.presentation.view.search.suggestions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.search.model.SearchRequest2
import com.quarilia.presentation.view.utils.ThemeDateUtils
import java.util.Locale

class SearchIndexAdapter(
    val context: Context,
    val listener: SearchIndexSelectionListener
) : RecyclerView.Adapter<SearchIndexAdapter.SearchIndexViewHolder>() {
    interface SearchIndexSelectionListener {
        /**
         * Its default body is empty, so implementers need not override it.
         */
        fun onItemSelected(searchIndexItem: SearchRequest2) {}
    }

    private val items = java.util.ArrayList<SearchRequest2>()
    private var searchText = ""
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Empties the rows but keeps the last query for the next bind.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchIndexViewHolder, position: Int) {
        holder.bind(
            items[position]
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchIndexViewHolder {
        return SearchIndexViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_item_list, parent, false)
        )
    }

    /**
     * The entries are copied, so changing list afterwards does not affect the rows shown.
     */
    fun updateResults(
        searchedString: String,
        list: ArrayList<SearchRequest2>
    ) {
        searchText = searchedString
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class SearchIndexViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        private val textView:

                TextView
        private val layRelative: RelativeLayout

        init {
            itemView.setOnClickListener(View.OnClickListener {
                // The position is NO_POSITION while an update is still pending, and such taps are
                // ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) notifySelected(adapterPosition);
            })
            textView = itemView.findViewById(R.id.text_search_stocks)
            layRelative = itemView.findViewById(R.id.rel_search_item)
        }

        /**
         * notifyDataSetChanged runs after the callback, so every visible row binds again.
         */
        private fun notifySelected(position: Int) {
            listener.onItemSelected(items[position])
            notifyDataSetChanged()
        }

        fun bind(suggestionItem: SearchRequest2) {
            // The category must be non-null, or this throws.
            val string = suggestionItem.category!!

            val spannable: Spannable
            // Both strings are lowercased with a fixed locale, so "Banking" with the query "BANK"
            // gives startIndex 0 and an end of 4.
            val startIndex = string.lowercase(Locale.US).indexOf(searchText.lowercase(Locale.US))
            val length = startIndex + searchText.length
            if (startIndex != -1) {
                // Show the part matching the search text in bold
                spannable = SpannableString(string)
                // A single empty state set means one color for all states, taken from the theme's
                // regular text attribute.
                val colorStateList = ColorStateList(
                    arrayOf(IntArray(0)),
                    intArrayOf(
                        ThemeDateUtils.resolveThemeColor(
                            context, R.attr.regularThemeTextColor
                        )
                    )
                )
                // The span only makes the matched range bold and colored; a size of -1 leaves the
                // text size unchanged.
                spannable.setSpan(
                    TextAppearanceSpan(
                        "",
                        Typeface.BOLD,
                        -1,
                        colorStateList,
                        null
                    ), startIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.text = spannable
            } else {
                textView.text = string
            }
        }
    }
}
