/*
 * Lists mutual fund search results by scheme name, sets the part matching the current query in
 * bold, and reports a tapped row to the listener. updateResults stores the query before it
 * notifies, so every rebind reads the new query. The inner view holder shares the adapter's list,
 * query, context and listener.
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
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.utils.ThemeDateUtils
import java.util.Locale

class MutualFundSearchAdapter(
    val context: Context,
    val listener: MutualFundSelectionListener
) : RecyclerView.Adapter<MutualFundSearchAdapter.MutualFundViewHolder>() {
    /**
     * The method has an empty default body, so an implementer may leave it out, and taps then do
     * nothing.
     */
    interface MutualFundSelectionListener {
        fun onMutualFundSelected(searchIndexItem: MutualFundSearchModel) {}
    }

    private val items = java.util.ArrayList<MutualFundSearchModel>()
    private var searchText = ""

    override fun getItemCount(): Int {
        return if (items.size <= 5) {
            items.size
        } else {
            items.size
        }
    }

    /**
     * searchText stays as it was; only updateResults changes it.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MutualFundViewHolder, position: Int) {
        holder.bind(
            items[position]
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFundViewHolder {
        return MutualFundViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_mf_item_list, parent, false)
        )
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to list do not show until
     * the next call.
     */
    fun updateResults(
        searchedString: String,
        list: ArrayList<MutualFundSearchModel>
    ) {
        searchText = searchedString
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class MutualFundViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        private val textView: TextView

        private val layRelative: RelativeLayout

        init {
            itemView.setOnClickListener(View.OnClickListener {
                val position = adapterPosition
                // The position is NO_POSITION while the row is laid out again after a data change;
                // the size check also drops a tap on a row left over after the list shrank.
                if (position != RecyclerView.NO_POSITION && position < items.size) {
                    notifySelected(position);
                }
            })
            textView = itemView.findViewById(R.id.text_search)
            layRelative = itemView.findViewById(R.id.rel_search_item)
        }

        /**
         * Tells the listener first, then rebinds every visible row.
         */
        private fun notifySelected(position: Int) {
            listener.onMutualFundSelected(items[position])
            notifyDataSetChanged()
        }

        fun bind(suggestionItem: MutualFundSearchModel) {
            val currentItem = items[adapterPosition]
            val string = suggestionItem.schemeName!!
            val spannable: Spannable
            // The match ignores case: "Alpha Growth Fund" with the query "growth" gives startIndex
            // 6 and an end of 12, so characters 6 to 11 turn bold. A null scheme name throws on
            // the line above.
            val startIndex = string.lowercase(Locale.US).indexOf(searchText.lowercase(Locale.US))
            // Despite its name, this is the end offset of the match.
            val length = startIndex + searchText.length
            if (startIndex != -1) {
                // Show the part matching the search text in bold
                spannable = SpannableString(string)
                // An empty state set matches every view state, so the bold part always takes the
                // theme's regular text color.
                val colorStateList = ColorStateList(
                    arrayOf(IntArray(0)),
                    intArrayOf(
                        ThemeDateUtils.resolveThemeColor(
                            context, R.attr.regularThemeTextColor
                        )
                    )
                )
                // A size of -1 keeps the text view's own size, so only the style and color change.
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
