/*
 * Shows rights-issue records in a RecyclerView, one row per record, covering company, dates,
 * ratio, face value, premium and remarks. bind fills each view from a record and puts a dash where
 * a field's string form is empty, with dates rewritten from yyyy-MM-dd into day, short month and
 * two-digit year. clearItems and addItems change the items list that the holders read. A tap on
 * the underlined company name passes that row's record to mListener and then redraws every row.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Rights
import com.quarilia.presentation.view.utils.NumberFormatUtils

import java.text.ParseException
import java.text.SimpleDateFormat

class RightsAdapter(
    private val context: Context,
    category : String,
    val mListener: (Rights) -> Unit
) : RecyclerView.Adapter<RightsAdapter.RightsViewHolder>() {

    private val items = mutableListOf<Rights>()

    inner class RightsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val annDate: TextView = itemView.findViewById(R.id.text_ann_date)
        private val recordDate: TextView = itemView.findViewById(R.id.text_record_date)
        private val exRights: TextView = itemView.findViewById(R.id.text_ex_rights)
        private val ratio: TextView = itemView.findViewById(R.id.text_ratio)
        private val fv: TextView = itemView.findViewById(R.id.text_fv)
        private val premium: TextView = itemView.findViewById(R.id.text_premium)
        private val description: TextView = itemView.findViewById(R.id.text_descrption)
        private val companyName: TextView = itemView.findViewById(R.id.text_company_name)

        init {
            companyName.setOnClickListener{
                selectItem(adapterPosition)
            }
        }

        // Both parsers are built on each call, so nothing is shared between rows; text that is not
        // yyyy-MM-dd prints a stack trace and yields null, which leaves the date view blank.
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

        // The guard covers taps on a holder that has no row at the moment, such as during a
        // pending layout; without it, the list lookup would index at NO_POSITION.
        private fun selectItem(adapterPosition: Int) {

            if (adapterPosition == RecyclerView.NO_POSITION) return
            val item = items[adapterPosition]
            item?.let {
                mListener(it)
            }
            notifyDataSetChanged()
        }

        fun bind(item: Rights?) {

            // A field shows the dash only when its string form has length zero; each of the checks
            // below follows the same rule.
            if(item?.companyName.toString().length > 0){
                companyName.text = item?.companyName.toString()
                companyName.paintFlags = companyName.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            }else{
                "-".also { companyName.text = it }
            }
            if(item?.dateOfAnnouncement.toString().length > 0){
                annDate.text = formatDate(item?.dateOfAnnouncement)
            }else{
                "-".also { annDate.text = it }
            }
            if(item?.recordDate.toString().length > 0){
                recordDate.text = formatDate(item?.recordDate)
            }else{
                "-".also { recordDate.text = it }
            }
            if(item?.xrDate.toString().length > 0){
                exRights.text = formatDate(item?.xrDate)
            }else{
                "-".also { exRights.text = it }
            }
            if(item?.ratios.toString().length > 0){
                ratio.text = item?.ratios.toString()
            }else{
                "-".also { ratio.text = it }
            }
            // Face value goes through formatRupeeWholeStrict, while the premium below goes through
            // formatRupees, so the two money columns can format differently.
            if(item?.faceValueOfferedInstrument.toString().length > 0){
                fv.text = NumberFormatUtils.formatRupeeWholeStrict(item?.faceValueOfferedInstrument.toString())
            }else{
                "-".also { fv.text = it }
            }
            if(item?.rightsPremium.toString().length > 0){
                premium.text = NumberFormatUtils.formatRupees(item?.rightsPremium.toString())
            }else{
                "-".also { premium.text = it }
            }
            if(item?.remarks.toString().length > 0){
                description.text = item?.remarks.toString()
            }else{
                "-".also { description.text = it }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RightsViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the row's XML layout params apply.
        val view = LayoutInflater.from(context).inflate(R.layout.right_item_view_all, parent, false)
        return RightsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RightsViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends rather than replaces, so reloading needs clearItems first; each call triggers a full
     * redraw.
     */
    fun addItems(list: List<Rights>, category: String) {
        items.addAll(list)
        notifyDataSetChanged()
    }
}
