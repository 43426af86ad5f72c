/*
 * Shows asset suggestions by the text of each item's date field and bolds the part that matches
 * the current query. Taps are passed to the listener. updateResults must store the query before it
 * notifies, since bind reads it when each row is drawn. The inner view holder shares the adapter's
 * list, context and listener, and looks up a tapped entry by its adapter position.
 */
package com.quarilia.presentation.view.search.suggestions

import android.annotation.SuppressLint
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
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.ThemeDateUtils
import java.util.Locale

class SuggestionAdapter(val context: Context, val listener: SuggestionSelectionListener) :
    RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    /**
     * bind and the click handler index this list by position; only clearItems and updateResults
     * change it, and both notify afterward.
     */
    private val items = java.util.ArrayList<AssetListResponse.AssetItem>()
    private var searchText = ""

    interface SuggestionSelectionListener {
        /**
         * The parameter is the selected item itself, despite its name; the default body does
         * nothing.
         */
        fun onSuggestionSelected(position: AssetListResponse.AssetItem) {}
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_item_list, parent, false)
        )
    }

    /**
     * Replaces every entry with a copy of list and logs the new count once the view has been
     * notified.
     */
    fun updateResults(
        searchedText: String,
        list: ArrayList<AssetListResponse.AssetItem>
    ) {
        searchText = searchedText
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        Logger.logInfo("Total Count ${items.size}")
    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView
        private val layRelative: RelativeLayout

        init {
            itemView.setOnClickListener(View.OnClickListener {
                // Taps made before the row has a valid position, such as during a pending update,
                // are skipped.
                if (adapterPosition != RecyclerView.NO_POSITION) notifySelected(adapterPosition);
            })
            textView = itemView.findViewById(R.id.text_search_stocks)
            layRelative = itemView.findViewById(R.id.rel_search_item)
        }

        /**
         * Rebinds all rows after the callback.
         */
        private fun notifySelected(position: Int) {
            listener.onSuggestionSelected(items[position])
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: AssetListResponse.AssetItem) {
            val suggestionItem = items[adapterPosition]
            // The row text is the item's date field, which must be non-null, or this throws.
            val string = suggestions.date!!
            // The search ignores case: a date of "2020-03-15" with the query "03" gives startIndex
            // 5 and an end of 7.
            val startIndex = string.lowercase(Locale.US).indexOf(searchText.lowercase(Locale.US))
            val length = startIndex + searchText.length
            // With no match, the text is shown plain with no span.
            if (startIndex != -1) {
                // Show the part matching the search text in bold
                val spannable: Spannable = SpannableString(string)
                // An empty state set applies the one theme color in every view state.
                val colorStateList = ColorStateList(
                    arrayOf(IntArray(0)),
                    intArrayOf(
                        ThemeDateUtils.resolveThemeColor(
                            context, R.attr.regularThemeTextColor
                        )
                    )
                )
                // A size of -1 keeps the current text size; only bold and color are applied over
                // the match.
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
