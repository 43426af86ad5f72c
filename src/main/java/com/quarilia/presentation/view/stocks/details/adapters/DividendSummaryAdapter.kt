/*
 * Shows CorporateActionEvent entries in item_dividend rows. The first label gets the event's value
 * field reformatted by formatDate as a date, the second gets the record date as received, and the
 * description field is handed to makeViewsGone. addItems appends without clearing, so replacing
 * the rows needs clearItems first; both redraw every row. The holder is an inner class and reads
 * the adapter's list.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions.data.response.model.CorporateActionEvent
import com.quarilia.presentation.view.utils.text.makeViewsGone
import java.text.ParseException
import java.text.SimpleDateFormat

class DividendSummaryAdapter(private val context: Context) :
    RecyclerView.Adapter<DividendSummaryAdapter.DividendSummaryViewHolder>() {

    private val items: ArrayList<CorporateActionEvent> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividendSummaryViewHolder {
        val inflater = LayoutInflater.from(context)
        return DividendSummaryViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: DividendSummaryViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Appends only: earlier rows stay until clearItems runs.
     */
    fun addItems(item: ArrayList<CorporateActionEvent>) {
        items.addAll(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class DividendSummaryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dividend, parent, false)) {

        private val labelCashDividend: TextView? =
            itemView.findViewById(R.id.text_label_cash_dividend)
        private val labelExDate: TextView? = itemView.findViewById(R.id.text_label_ex_date)
        private val description: TextView? = itemView.findViewById(R.id.text_descrption)

        fun bind(context: Context, listItem: CorporateActionEvent) {
            if (items.size > 0) {
                if (!TextUtils.isEmpty(listItem.value)) {
                    // The value field is parsed as a yyyy-MM-dd date; anything that does not start
                    // with such a date makes formatDate return null, which empties the label.
                    labelCashDividend?.text = formatDate(listItem.value)

                } else {
                    labelCashDividend?.text = null
                }

                // With an empty record date, the label keeps the text the recycled holder showed
                // for an earlier row.
                if (!TextUtils.isEmpty(listItem.recordDate)) {
                    labelExDate?.text = listItem.recordDate

                }
                description?.makeViewsGone()
            }
        }

        // Reformats a yyyy-MM-dd date as dd-MMM-yy; null if it cannot be parsed
        private fun formatDate(dateStr: String?): String? {
            dateStr ?: return null
            // Both formats are created per call with the default locale, so month names follow the
            // device language.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("dd-MMM-yy")
            try {
                // Text after a valid date prefix is ignored by DateFormat.parse; a ParseException
                // is printed and the function returns null.
                return outputFormat.format(inputFormat.parse(dateStr))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
