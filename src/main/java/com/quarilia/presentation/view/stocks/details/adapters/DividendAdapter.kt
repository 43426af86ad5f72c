/*
 * Shows AnnualGeneralMeeting entries in item_dividend rows. The first label gets the meeting date
 * reformatted by formatDate, the second gets the remarks or else the purpose, and the description
 * field is passed to makeViewsGone. addItems appends without clearing, so a caller replacing the
 * rows calls clearItems first; both redraw every row. The holder is an inner class so that bind
 * can check the adapter's list.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.AnnualGeneralMeeting
import com.quarilia.presentation.view.utils.text.makeViewsGone
import java.text.ParseException
import java.text.SimpleDateFormat

class DividendAdapter(private val context: Context) :
    RecyclerView.Adapter<DividendAdapter.DividendViewHolder>() {

    private val items: ArrayList<AnnualGeneralMeeting> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividendViewHolder {
        val inflater = LayoutInflater.from(context)
        return DividendViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: DividendViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Appends only: calling it twice with the same list shows each entry twice.
     */
    fun addItems(item: ArrayList<AnnualGeneralMeeting>) {
        items.addAll(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class DividendViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dividend, parent, false)) {

        private val labelCashDividend: TextView? =
            itemView.findViewById(R.id.text_label_cash_dividend)
        private val labelExDate: TextView? = itemView.findViewById(R.id.text_label_ex_date)
        private val description: TextView? = itemView.findViewById(R.id.text_descrption)

        fun bind(context: Context, listItem: AnnualGeneralMeeting) {
            if (items.size > 0) {
                if (!TextUtils.isEmpty(listItem.agmDate)) {

                    // A null or empty date clears this label.
                    labelCashDividend?.text =
                        formatDate(listItem.agmDate)
                } else {
                    labelCashDividend?.text = null
                }
                // Falls back to the purpose when there are no remarks
                if(listItem.remarks ==null|| listItem.remarks.toString().isEmpty()){
                    labelExDate?.text = listItem.purpose
                }else{
                    labelExDate?.text=listItem.remarks
                }

                // This row type does not fill the description field; the field is handed to
                // makeViewsGone instead.
                description?.makeViewsGone()
            }

        }

        // Reformats a yyyy-MM-dd date as dd-MMM-yy; null if it cannot be parsed
        private fun formatDate(dateStr: String?): String? {
            dateStr ?: return null
            // Both formats are built on each call and use the default locale, so the month
            // abbreviation follows the device language.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("dd-MMM-yy")
            try {
                // DateFormat.parse reads from the start and may stop early, so text after a valid
                // date prefix is ignored; a ParseException is printed and the function falls
                // through to null.
                return outputFormat.format(inputFormat.parse(dateStr))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
