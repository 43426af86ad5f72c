/*
 * Lists board meeting notices in the same row layout the meeting list uses, showing company name,
 * formatted meeting date and purpose, with a dash for empty fields. addItems appends to the items
 * list and clear empties it, and each redraws all rows; binding reads rows by position. A tap on
 * the company name hands that row's BoardMeeting to mListener and then redraws the list.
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
import com.quarilia.presentation.view.dashboard.market.corporateactions2.BoardMeeting
import java.text.ParseException
import java.text.SimpleDateFormat

class AgmNoticeAdapter(
    private var context: Context,
    category: String,
    val mListener: (BoardMeeting) -> Unit
) :
    RecyclerView.Adapter<AgmNoticeAdapter.AgmNoticeViewHolder>() {
    private var items = mutableListOf<BoardMeeting?>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AgmNoticeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgmNoticeViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.agms_item_view_all, parent, false)
        return AgmNoticeViewHolder(view)
    }

    inner class AgmNoticeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dateTv: TextView = view.findViewById(R.id.text_date)
        private val purposeTv: TextView = view.findViewById(R.id.text_purpose)
        private val companyTv: TextView = view.findViewById(R.id.text_company_name)
        fun bind(notice: BoardMeeting?) {

            // A null name becomes "null" and counts as non-empty; only an empty name takes the
            // dash branch.
            if (notice?.companyName
                    .toString().isNotEmpty()
            ) {
                companyTv.text = notice?.companyName.toString()
                companyTv.paintFlags = companyTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                companyTv.text = "-"
                // Holders are recycled, so a view that last showed an underlined name would keep
                // the flag on the dash unless it is cleared here.
                companyTv.paintFlags = companyTv.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }

            if (notice?.boardMeetDate.toString().isNotEmpty()) {
                dateTv.text = formatDate(notice?.boardMeetDate)
            } else {
                dateTv.text = "-"
            }

            // Only an empty purpose shows "-"; a null purpose is non-empty as text here, so the
            // view's text is set to null.
            if (notice?.purpose.toString().isNotEmpty()) {
                purposeTv.text = notice?.purpose
            } else {
                purposeTv.text = "-"
            }
        }

        private fun onItemSelected(adapterPosition: Int) {
            val item = items[adapterPosition]
            if (item != null) {
                mListener(item)
            }
            // Rebinds all rows after the listener returns.
            notifyDataSetChanged()
        }

        init {
            companyTv.setOnClickListener {
                // Skips taps on a holder that no longer maps to a row, since indexing items with
                // NO_POSITION would be invalid.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemSelected(adapterPosition)
                }
            }
        }

        /**
         * Parses year-month-day text and returns day, short month name in the default locale and
         * two-digit year. Null input and unparseable text both give null, the latter after
         * printing the stack trace.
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
     * Appends to what is already shown; clear must be called first to replace the list.
     */
    fun addItems(newItems: List<BoardMeeting>, category: String) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
