/*
 * Shows stock-split records in a RecyclerView, one row per record, with company name, ex-split
 * date, old and new face values and remarks. bind writes each field or a dash, and rewrites the
 * date from yyyy-MM-dd into day, short month and two-digit year. clearItems and addItems change
 * the items list that the holders read. A tap on the underlined company name passes that row's
 * record to mListener and then redraws every row.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Split
import com.quarilia.presentation.view.utils.NumberFormatUtils

import java.text.ParseException
import java.text.SimpleDateFormat

class SplitsAdapter(
    private val context: Context,
    category : String,
    val mListener: (Split) -> Unit
) : RecyclerView.Adapter<SplitsAdapter.SplitsViewHolder>() {

    private val items = mutableListOf<Split>()

    inner class SplitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val exSplits: TextView = itemView.findViewById(R.id.text_ex_splits)
        private val oldFv: TextView = itemView.findViewById(R.id.text_old_fv)
        private val newFv: TextView = itemView.findViewById(R.id.text_new_fv)
        private val description: TextView = itemView.findViewById(R.id.text_descrption)
        private val companyName: TextView = itemView.findViewById(R.id.text_company_name)

        init {
            companyName.setOnClickListener{
                // The NO_POSITION check happens here before the call, because selectItem indexes
                // the list without checking the position itself.
                if (adapterPosition != RecyclerView.NO_POSITION) selectItem(adapterPosition)
            }
        }

        // Text that is not yyyy-MM-dd prints a stack trace and returns null, which leaves the
        // ex-split view blank; the month name follows the default locale.
        private fun formatDate(date: String?): String? {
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

        // Precondition: adapterPosition must be a real row index, which the click listener
        // ensures; notifyDataSetChanged then rebinds all rows.
        private fun selectItem(adapterPosition: Int) {

            val item = items[adapterPosition]
            item?.let {
                mListener(it)
            }
            notifyDataSetChanged()
        }

        fun bind(item: Split?) {

            if(item?.companyName.toString().length > 0){
                companyName.text = item?.companyName.toString()
                companyName.paintFlags = companyName.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            }else{
                "-".also { companyName.text = it }
            }
            if(item?.xsDate.toString().length > 0){
                exSplits.text = formatDate(item?.xsDate)
            }else{
                "-".also { exSplits.text = it }
            }
            // Both face values go through formatRupeeWholeStrict, so old and new values are
            // formatted the same way side by side.
            if(item?.oldFaceValue.toString().length > 0){
                oldFv.text = NumberFormatUtils.formatRupeeWholeStrict(item?.oldFaceValue.toString())
            }else{
                "-".also { oldFv.text = it }
            }
            if(item?.newFaceValue.toString().length > 0){
                newFv.text = NumberFormatUtils.formatRupeeWholeStrict(item?.newFaceValue.toString())
            }else{
                "-".also { newFv.text = it }
            }
            if(item?.remarks.toString().length > 0){
                description.text = item?.remarks.toString()
            }else{
                "-".also { description.text = it }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.splits_item_view_all, parent, false)
        return SplitsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SplitsViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Adds to the rows already shown, so callers who are reloading call clearItems first; each
     * call redraws every row.
     */
    fun addItems(list: List<Split>, category: String) {
        items.addAll(list)
        notifyDataSetChanged()
    }
}
