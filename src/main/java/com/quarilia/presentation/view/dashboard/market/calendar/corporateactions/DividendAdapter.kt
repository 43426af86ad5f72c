/*
 * Shows dividend records in a RecyclerView, one row per record, with the company name underlined
 * and tappable. The holder's bind writes each field into its view, or a dash, and rewrites dates
 * from yyyy-MM-dd into day, short month and two-digit year. Callers load data through clearItems
 * and addItems, which change the same items list the holders read. A tap on a company name looks
 * up that row's record in the list, hands it to mListener and then redraws every row.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateactions

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Dividend
import com.quarilia.presentation.view.utils.NumberFormatUtils

import java.text.ParseException
import java.text.SimpleDateFormat

class DividendAdapter(
    private val context: Context,
    category : String,
    val mListener: (Dividend) -> Unit
) : RecyclerView.Adapter<DividendAdapter.DividendViewHolder>() {

    private val items = mutableListOf<Dividend>()

    inner class DividendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val companyName: AppCompatTextView = itemView.findViewById(R.id.text_company_name)

        // Kotlin runs property initializers and init blocks in source order, so companyName must
        // stay declared above this block; the date, value and description views below are still
        // unassigned when it runs.
        init {
            companyName.setOnClickListener{
                selectItem(adapterPosition)
            }
        }

        // The position comes from the holder at tap time, not bind time, so the lookup still
        // matches the row after items move; NO_POSITION means the holder has no row at the moment,
        // and the tap is dropped.
        private fun selectItem(adapterPosition: Int) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val item = items[adapterPosition]
            item?.let { mListener(it) }
            notifyDataSetChanged()
        }
        private val annDate: AppCompatTextView = itemView.findViewById(R.id.text_ann_date)
        private val recordDate: AppCompatTextView = itemView.findViewById(R.id.text_record_date)
        private val exDividend: AppCompatTextView = itemView.findViewById(R.id.text_ex_div)
        private val dividendValue: AppCompatTextView = itemView.findViewById(R.id.text_div_value)
        private val description: AppCompatTextView = itemView.findViewById(R.id.text_descrption)


        fun bind(item: Dividend?) {

            // The dash placeholder is used only when the field's string form is empty; otherwise
            // the name is shown and the underline flag is added to the view's existing paint
            // flags.
            if(!TextUtils.isEmpty(item?.companyName.toString())){
                companyName.text = item?.companyName.toString()
                companyName.paintFlags = companyName.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            }else{
                "-".also { companyName.text = it }
            }
            if(!TextUtils.isEmpty(item?.dateOfAnnouncement.toString())){
                annDate.text = formatDate(item?.dateOfAnnouncement)
            }else{
                "-".also { annDate.text = it }
            }
            if(!TextUtils.isEmpty(item?.recordDate.toString())){
                recordDate.text = formatDate(item?.recordDate)
            }else{
                "-".also { recordDate.text = it }
            }
            if(!TextUtils.isEmpty(item?.xdDate.toString())){
                exDividend.text = formatDate(item?.xdDate)
            }else{
                "-".also { exDividend.text = it }
            }
            if(!TextUtils.isEmpty(item?.value.toString())){
                dividendValue.text = NumberFormatUtils.formatRupees(item?.value.toString())
            }else{
                "-".also { dividendValue.text = it }
            }
            if(!TextUtils.isEmpty(item?.interimOrFinal.toString())){
                description.text = item?.interimOrFinal.toString()
            }else{
                "-".also { description.text = it }
            }

        }

        // Returns null for null input, and for text that does not match yyyy-MM-dd after printing
        // the stack trace; setting a null text leaves the view blank. The output month name
        // follows the device's default locale.
        fun formatDate(date: String?) : String?{
            var formattedDate: String? = null
            date?.let {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                val outputFormat = SimpleDateFormat("dd-MMM-yy")
                try {
                    val parsedDate = inputFormat.parse(it)
                    formattedDate = outputFormat.format(parsedDate!!)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            return formattedDate
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividendViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.dividend_item_view_all, parent, false)
        return DividendViewHolder(view)
    }

    override fun onBindViewHolder(holder: DividendViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the current rows rather than replacing them, so callers who want a fresh list
     * call clearItems first; every call redraws all rows.
     */
    fun addItems(list: List<Dividend>) {
        items.addAll(list)
        notifyDataSetChanged()
    }
}
