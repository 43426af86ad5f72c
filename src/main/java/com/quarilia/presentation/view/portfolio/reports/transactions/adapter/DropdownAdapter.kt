/*
 * Drives a RecyclerView list of strings, one string per row. Rows whose text contains the selected
 * string get a tick and an accent colour and font, and taps go to the supplied callback. The
 * adapter passes each row, its position, the callback and the selection to the holder's bind, then
 * shows or hides the separator by position. Holders are recycled, so bind resets every visual
 * state it may have changed earlier.
 */
package com.quarilia.presentation.view.portfolio.reports.transactions.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.text.ViewUtils

class DropdownAdapter(
    list: List<String>, private val context: Context, private val selectedItem: String?,
    private val clickListener: (String) -> Unit,
) :
    RecyclerView.Adapter<DropdownAdapter.DropdownViewHolder>() {
    /**
     * Set once from the constructor and never reassigned in this class, so getItemCount and
     * binding read the same list.
     */
    private var items: List<String> = list


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DropdownViewHolder, position: Int) {
        holder.bind(
            context = context, items[position], position, clickListener = clickListener, selectedItem
        )
        // No separator below the last entry
        if (position == items.size - 1) {
            holder.separatorView?.let {
                ViewUtils.makeViewsGone(
                    it
                )
            }
        } else {
            // This branch is needed because a recycled holder that last showed the final row would
            // otherwise keep its separator hidden.
            holder.separatorView?.let {
                ViewUtils.makeViewsVisible(
                    it
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropdownViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DropdownViewHolder(inflater, parent)
    }

    class DropdownViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.bottom_layout_year_dropdown,
            parent,
            false
        )
    ) {
        private val nameView: TextView? = itemView.findViewById(R.id.text_portfolio_name)
        /**
         * Colour and typeface are captured from the freshly inflated layout before any bind.
         * Unselected rows are restored to them after a holder that showed the selected row is
         * reused.
         */
        private val defaultTextColors = nameView?.textColors
        private val defaultTypeface: Typeface? = nameView?.typeface
        val separatorView: View? = itemView.findViewById(R.id.view_separator)
        private val tickView: ImageView? = itemView.findViewById(R.id.ivTick)
        private val folioGoto= itemView.findViewById<ImageView>(R.id.ic_folio_goto)

        private fun applyTextStyle(view: TextView?, context: Context) {
            view?.setTextColor(
                ContextCompat.getColor(
                    context, R.color.colorViewAll
                )
            )
            val typeface = ResourcesCompat.getFont(context, R.font.montserrat_semibold)
            view?.setTypeface(typeface)
        }

        fun bind(
            context: Context,
            listItem: String,
            position: Int,
            clickListener: (String) -> Unit,
            selectedItem: String?
        ) {

            selectedItem?.let {
                // Matching is by substring, not equality: with selectedItem "ab", both "ab" and
                // "abc" get the tick and the styling.
                if (listItem.contains(it)) {
                    nameView?.text = listItem
                    applyTextStyle(nameView, context)
                    tickView?.let { tv1 -> ViewUtils.makeViewsVisible(tv1) }
                } else {
                    nameView?.text = listItem
                    defaultTextColors?.let { c -> nameView?.setTextColor(c) }
                    nameView?.typeface = defaultTypeface
                    tickView?.let { tv1 -> ViewUtils.makeViewsGone(tv1) }
                }
            } ?: run {
                nameView?.text = listItem
                defaultTextColors?.let { c -> nameView?.setTextColor(c) }
                nameView?.typeface = defaultTypeface
                tickView?.let { tv1 -> ViewUtils.makeViewsGone(tv1) }
            }

            // The listener is replaced on each bind, so a recycled row reports the string it
            // currently shows.
            itemView.setOnClickListener {
                clickListener(listItem)
            }
        }
    }
}
