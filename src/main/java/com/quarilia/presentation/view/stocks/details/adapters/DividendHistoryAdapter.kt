/*
 * Shows BoardMeeting entries in item_dividend rows. The first label gets the meeting date
 * reformatted by formatDate, the second gets the purpose, and the description field is handed to
 * makeViewsGone. addItems appends without clearing, so a caller replacing the rows calls
 * clearItems first; both redraw the whole list. The holder is an inner class and reads the
 * adapter's list.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.BoardMeeting
import com.quarilia.presentation.view.utils.text.makeViewsGone
import java.text.ParseException
import java.text.SimpleDateFormat

class DividendHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<DividendHistoryAdapter.DividendHistoryViewHolder>() {

    private val items: ArrayList<BoardMeeting> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DividendHistoryViewHolder {
        val inflater = LayoutInflater.from(context)
        return DividendHistoryViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: DividendHistoryViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Appends only: passing the same list twice shows each meeting twice.
     */
    fun addItems(item: ArrayList<BoardMeeting>) {
        items.addAll(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class DividendHistoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dividend, parent, false)) {

        private val labelCashDividend: TextView? =
            itemView.findViewById(R.id.text_label_cash_dividend)
        private val labelExDate: TextView? = itemView.findViewById(R.id.text_label_ex_date)
        private val description: TextView? = itemView.findViewById(R.id.text_descrption)

        fun bind(context: Context, listItem: BoardMeeting) {
            if (items.size > 0) {
                if (!TextUtils.isEmpty(listItem.boardMeetDate)) {
                    // A null or empty date clears this label.
                    labelCashDividend?.text = formatDate(listItem.boardMeetDate)

                } else {
                    labelCashDividend?.text = null
                }
                // With an empty purpose, the second label is left untouched and keeps the text of
                // the row this recycled holder showed before.
                if (!TextUtils.isEmpty(listItem.purpose)) {
                    labelExDate?.text = listItem.purpose

                }
                // This row type does not fill the description field; the field is handed to
                // makeViewsGone.
                description?.makeViewsGone()
            }
        }

        // Reformats a yyyy-MM-dd date as dd-MMM-yy; null if it cannot be parsed
        private fun formatDate(dateStr: String?): String? {
            dateStr ?: return null
            // Both formats are created per call with the default locale, so the month abbreviation
            // follows the device language.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("dd-MMM-yy")
            try {
                // DateFormat.parse may stop before the end, so text after a valid date prefix is
                // ignored; a ParseException is printed and the function falls through to null.
                return outputFormat.format(inputFormat.parse(dateStr))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
