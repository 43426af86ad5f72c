/*
 * Shows saved search entries as rows of title and date, bolding the first case-insensitive
 * occurrence of the current query in each title with the theme's regular text color.
 * updateSearchResults stores the query and replaces the row list. Its notifyDataSetChanged makes
 * RecyclerView rebind rows through NewsViewHolder.bind, which reads that stored query. Tapping a
 * row hands its entry to the listener and then redraws every row.
 */
package com.quarilia.presentation.view.search.suggestions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.search.model.SavedSearchEntry
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.ViewUtils
import java.util.Locale

class NewsSuggestionAdapter(
    val context: Context,
    val listener: NewsSuggestionAdapter.NewsSuggestionListener
) :
    RecyclerView.Adapter<NewsSuggestionAdapter.NewsViewHolder>() {
    /**
     * Filled in place by clear and addAll and never reassigned in the shown code, so the `!!`
     * reads never meet null. Only the elements of the caller's list are copied in, not the list
     * object.
     */
    private var categoryItemsFilterable: java.util.ArrayList<SavedSearchEntry>? = java.util.ArrayList()
    /**
     * Raw text from the last updateSearchResults. bind lowercases a copy for matching but takes
     * the highlight length from this value.
     */
    private var query = ""

    interface NewsSuggestionListener {
        /**
         * The default empty body lets implementers override it only when they react to a tap.
         */
        fun onNewsSelected(searchNewsModel: SavedSearchEntry) {
            //do nothing
        }
    }

    override fun getItemCount(): Int = categoryItemsFilterable!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.search_news_item_list,
            parent,
            false
        )
        return NewsViewHolder(view)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(categoryItemsFilterable!![position])
    }

    /**
     * Example: calling with "gold" and three entries leaves exactly those three rows, and each
     * title bolds its first "gold" match.
     */
    fun updateSearchResults(searchedString: String, list: java.util.ArrayList<SavedSearchEntry>) {
        query = searchedString
        categoryItemsFilterable?.clear()
        categoryItemsFilterable?.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        categoryItemsFilterable?.clear()
        notifyDataSetChanged()
    }

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.text_search_news)
        private val dateView: TextView = itemView.findViewById(R.id.text_search_news_date)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or a data change
                // is pending, so the guard avoids indexing with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) selectItem(adapterPosition)
            }
        }

        private fun selectItem(position: Int) {
            listener.onNewsSelected(categoryItemsFilterable!![position])
            notifyDataSetChanged()
        }

        fun bind(suggestionItem: SavedSearchEntry) {
            val title = ViewUtils.fromHtml(suggestionItem.title).toString()
            // Locale.US makes case folding independent of the device locale, so both sides of
            // indexOf are lowered the same way.
            val query = query.lowercase(Locale.US)
            val stringToCheckLowerCase = title.lowercase(Locale.US)
            // Highlight the first case-insensitive match of the searched text
            val startIndex = stringToCheckLowerCase.indexOf(query, 0, false)
            // Example: the title "Markets Rally Today" with the query "Rally" gives startIndex 8
            // and endIndex 13, which bolds "Rally".
            val endIndex = startIndex + this@NewsSuggestionAdapter.query.length
            if (startIndex == -1) {
                titleView.text = title
            } else {
                // The HTML is parsed again because title is a plain String. Indices found in that
                // string are applied to this spannable, and the cast throws ClassCastException if
                // fromHtml returns something that is not a Spannable.
                val spannable = ViewUtils.fromHtml(suggestionItem.title) as Spannable
                // A single empty state set matches every view state, so the one resolved color
                // applies in all states.
                val colorStateList = ColorStateList(
                    arrayOf(IntArray(0)),
                    intArrayOf(ThemeDateUtils.resolveThemeColor(context, R.attr.regularThemeTextColor))
                )
                // A size of -1 leaves the text size unchanged and the null link color leaves links
                // alone, so only the bold style and the color apply.
                val textAppearanceSpan = TextAppearanceSpan(
                    "",
                    Typeface.BOLD,
                    -1,
                    colorStateList,
                    null
                )

                // Keeps the span inside the text, which setSpan requires, in case lowercasing
                // changed the string's length.
                if (startIndex < title.length && endIndex <= title.length) {
                    spannable.setSpan(
                        textAppearanceSpan,
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                titleView.text = spannable
            }
            // The date line shows suggestionItem.source formatted by
            // DateFormatUtils.formatIsoToLongDate, whether or not the title has a highlight.
            dateView.text = DateFormatUtils.formatIsoToLongDate(suggestionItem.source)
        }
    }
}
