/*
 * Shows annual general meeting entries in a list, one row per meeting with company name, formatted
 * meeting date and either remarks or purpose. Callers fill the shared items list through addItems
 * and empty it through clear, and each call redraws every row. RecyclerView then creates holders
 * from the agms_item_view_all layout and binds them by position. Tapping the underlined company
 * name passes that row's meeting to mListener and then redraws the list.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateactions

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.AnnualGeneralMeeting
import java.text.ParseException
import java.text.SimpleDateFormat

class AgmEventAdapter(
    private var context: Context,
    category: String,
    val mListener: (AnnualGeneralMeeting) -> Unit
) : RecyclerView.Adapter<AgmEventAdapter.AgmEventViewHolder>() {
    /**
     * Only addItems appends to this list and only clear empties it; bind and click handling both
     * index into it by adapter position.
     */
    private var items = mutableListOf<AnnualGeneralMeeting?>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AgmEventViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgmEventViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.agms_item_view_all, parent, false)
        return AgmEventViewHolder(view)
    }

    inner class AgmEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dateTv: TextView = view.findViewById(R.id.text_date)
        private val purposeTv: TextView = view.findViewById(R.id.text_purpose)
        private val companyTv: TextView = view.findViewById(R.id.text_company_name)
        fun bind(announcement: AnnualGeneralMeeting?) {

            companyTv.text = announcement?.companyName.toString()
            companyTv.paintFlags = companyTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // A null date becomes the text "null" here, which is not empty, so it still reaches
            // formatDate, which returns null for it; only an empty string shows "-".
            if (announcement?.agmDate.toString().isNotEmpty()) {
                dateTv.text = formatDate(announcement?.agmDate)
            } else {
                dateTv.text = "-"
            }

            // Non-empty remarks take the place of the purpose; otherwise purpose is shown as it
            // is, even when it is null or empty.
            if (announcement?.remarks != null && announcement.remarks.toString().isNotEmpty())
                purposeTv.text = announcement.remarks
            else
                purposeTv.text = announcement?.purpose
        }

        private fun onItemSelected(adapterPosition: Int) {
            val item = items[adapterPosition]
            if (item != null) {
                mListener(item)
            }
            // Redraws every row after the callback returns, not just the tapped one.
            notifyDataSetChanged()
        }

        init {
            companyTv.setOnClickListener {
                // NO_POSITION means the holder no longer maps to a row, for example while an
                // update is pending, so indexing items with it would be invalid.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemSelected(adapterPosition)
            }

        }

        /**
         * Turns a year-month-day string into day, short month name and two-digit year, with the
         * month name in the default locale; a fresh pair of formats is built on each call. Returns
         * null for null input or for text that does not parse, after printing the stack trace.
         */
        fun formatDate(date: String?): String? {
            if (date == null) {
                return null
            }

            val inputFormat = SimpleDateFormat("yyyy-MM-dd") // Input format
            val outputFormat = SimpleDateFormat("dd-MMM-yy") // Output format

            try {
                val parsedDate = inputFormat.parse(date)
                return outputFormat.format(parsedDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return null
        }
    }

    /**
     * Appends, so existing rows stay; a fresh list needs clear first.
     */
    fun addItems(newItems: List<AnnualGeneralMeeting>, category: String) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
