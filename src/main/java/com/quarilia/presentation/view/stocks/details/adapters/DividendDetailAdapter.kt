/*
 * Shows Dividend entries in item_dividend rows. The first label gets the ex-date through
 * formatDate, the second gets the value formatted by NumberFormatUtils.formatRupees, and the
 * description shows the interim-or-final value as text. addItems appends without clearing, so
 * replacing the rows needs clearItems first; both redraw the whole list. The holder is an inner
 * class and reads the adapter's list.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Dividend
import com.quarilia.presentation.view.utils.NumberFormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat

class DividendDetailAdapter(private val context: Context) :
    RecyclerView.Adapter<DividendDetailAdapter.DividendDetailViewHolder>() {

    private val items: ArrayList<Dividend> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DividendDetailViewHolder {
        val inflater = LayoutInflater.from(context)
        return DividendDetailViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: DividendDetailViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Appends only: rows from earlier calls stay until clearItems runs.
     */
    fun addItems(item: ArrayList<Dividend>) {
        items.addAll(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class DividendDetailViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dividend, parent, false)) {

        private val labelCashDividend: TextView? =
            itemView.findViewById(R.id.text_label_cash_dividend)
        private val labelExDate: TextView? = itemView.findViewById(R.id.text_label_ex_date)
        private val description: TextView? = itemView.findViewById(R.id.text_descrption)

        /**
         * A null listItem gives a null xdDate, so the date label gets empty text.
         */
        fun bind(context: Context, listItem: Dividend?) {
            if (items.size > 0) {
                if (!TextUtils.isEmpty(listItem?.xdDate)) {
                    labelCashDividend?.text = formatDate(listItem?.xdDate)

                } else {
                    // Sets an empty string, where the other dividend adapters set null; both leave
                    // the label empty.
                    labelCashDividend?.text = ""
                }
                // When this branch is skipped, the label keeps whatever text the recycled holder
                // showed for an earlier row.
                if (!TextUtils.isEmpty(listItem?.value.toString())) {
                    // The value is turned into a string before NumberFormatUtils.formatRupees
                    // formats it.
                    labelExDate?.text =  NumberFormatUtils.formatRupees(listItem?.value.toString())

                }
                if (!TextUtils.isEmpty(listItem?.interimOrFinal.toString())) {
                    description?.text = listItem?.interimOrFinal.toString()
                }
            }
        }

        // Reformats a yyyy-MM-dd date as dd-MMM-yy; null if it cannot be parsed
        private fun formatDate(dateStr: String?): String? {
            dateStr ?: return null
            // Both formats are built on each call and use the default locale, so month names
            // follow the device language.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("dd-MMM-yy")
            try {
                // Trailing text after a valid date prefix is ignored by DateFormat.parse; a
                // ParseException is printed and the function returns null.
                return outputFormat.format(inputFormat.parse(dateStr))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
