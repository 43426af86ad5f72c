/*
 * Lists bonus entries, each row showing company name, announcement date, record date, xbDate and
 * remarks, with a dash where a field is an empty string. addItems appends to the items list and
 * clear empties it, and both redraw all rows. RecyclerView inflates holders from
 * bonus_item_view_all and binds them by position. Tapping the underlined company name passes the
 * row's Bonus to mListener and then redraws every row.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateactions

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Bonus
import java.text.ParseException
import java.text.SimpleDateFormat

class BonusAdapter(
    private var context: Context,
    category: String,
    val mListener: (Bonus) -> Unit
) : RecyclerView.Adapter<BonusAdapter.BonusViewHolder>() {
    /**
     * Holds the rows in display order; positions from the holder index straight into it.
     */
    private var items = mutableListOf<Bonus?>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BonusViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.bonus_item_view_all, parent, false)
        return BonusViewHolder(view)
    }

    inner class BonusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val recordDateTv: TextView = view.findViewById(R.id.text_record_date)
        private val announceDateTv: TextView = view.findViewById(R.id.text_ann_date)
        private val bonusDateTv: TextView = view.findViewById(R.id.text_bonus_date)
        private val descriptionTv: TextView = view.findViewById(R.id.text_description)
        private val companyTv: TextView = view.findViewById(R.id.text_company_name)
        fun bind(bonus: Bonus?) {


            // The underline is set on every bind, so recycled holders always show it.
            companyTv.text = bonus?.companyName.toString()
            companyTv.paintFlags = companyTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // TextUtils.isEmpty on the toString result shows a dash only for an empty string; a
            // null date turns into "null", passes this test and reaches formatDate, which returns
            // null.
            if (!TextUtils.isEmpty(bonus?.dateOfAnnouncement.toString())) {
                announceDateTv.text = formatDate(bonus?.dateOfAnnouncement)
            } else {
                announceDateTv.text = "-"
            }

            if (!TextUtils.isEmpty(bonus?.recordDate.toString())) {
                recordDateTv.text = formatDate(bonus?.recordDate)
            } else {
                recordDateTv.text = "-"
            }

            if (!TextUtils.isEmpty(bonus?.xbDate.toString())) {
                bonusDateTv.text = formatDate(bonus?.xbDate)
            } else {
                bonusDateTv.text = "-"
            }

            // Same rule for remarks: a null value becomes "null", which is non-empty, so the
            // view's text is set to null rather than a dash.
            if (!TextUtils.isEmpty(bonus?.remarks.toString())) {
                descriptionTv.text = bonus?.remarks
            } else {
                descriptionTv.text = "-"
            }

        }

        private fun onItemSelected(adapterPosition: Int) {
            // The position check sits here rather than in the click listener, so this method
            // guards itself before items is indexed.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val item = items[adapterPosition]
            if (item != null) {
                mListener(item)
            }
            // Redraws every row after the listener has run.
            notifyDataSetChanged()
        }

        init {
            companyTv.setOnClickListener {
                onItemSelected(adapterPosition)
            }
        }

        /**
         * Converts year-month-day text into day, short month name in the default locale and
         * two-digit year. Returns null for null input, and also for text that fails to parse,
         * after printing the stack trace.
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
     * Appends to the current rows without removing any; call clear first for a fresh list.
     */
    fun addItems(
        newItems: List<Bonus>
    ) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Empties the list and redraws, leaving zero rows.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
