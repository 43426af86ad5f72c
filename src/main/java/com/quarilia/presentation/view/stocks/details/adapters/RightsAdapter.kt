/*
 * Shows a list of Split records in item_rights_splits rows, each with a reformatted date and two
 * face values. Records accumulate through addItems until clearItems empties the list, and either
 * call redraws the whole list. Each holder converts dates with its own formatDate helper.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Split
import com.quarilia.presentation.view.utils.NumberFormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class RightsAdapter(private val context: Context) : RecyclerView.Adapter<RightsAdapter.RightsViewHolder>() {
    private var items = ArrayList<Split>()
    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RightsViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RightsViewHolder {
        // Inflates with the adapter's context; the row is not attached to the parent because
        // RecyclerView adds it itself.
        return RightsViewHolder(LayoutInflater.from(context), parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(item: ArrayList<Split>) {
        // Appends to what is already there, so passing the same list twice shows each record
        // twice; call clearItems first to replace the contents.
        items.addAll(item)
        notifyDataSetChanged()
    }

    inner class RightsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rights_splits, parent, false)) {
        private val dateView = itemView.findViewById<TextView>(R.id.text_1)
        /**
         * text_2 receives newFaceValue and text_3 receives oldFaceValue.
         */
        private val firstAmountView = itemView.findViewById<TextView>(R.id.text_2)
        private val secondAmountView = itemView.findViewById<TextView>(R.id.text_3)

        @SuppressLint("SimpleDateFormat")
        private fun formatDate(dateStr: String?): String? {
            var convertedDate: String? = null
            if (dateStr == null) return null
            // Formatters are built on each call, so no SimpleDateFormat instance is shared between
            // binds.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("dd-MMM-yy")
            try {
                val date: Date = inputFormat.parse(dateStr)
                convertedDate = outputFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return convertedDate
        }

        @SuppressLint("SetTextI18n")
        fun bind(context: Context, listItem: Split) {
            // The date is cleared when its source text is empty; the other fields are written only
            // when their source text is non-empty, otherwise the recycled view keeps its previous text.
            if (items.size > 0) {
                dateView?.text = if (!TextUtils.isEmpty(listItem.xsDate)) formatDate(listItem.xsDate) else null
                if (!TextUtils.isEmpty(listItem.oldFaceValue.toString())) secondAmountView?.text =
                    NumberFormatUtils.formatRupeeWholeStrict(listItem.oldFaceValue.toString())
                if (!TextUtils.isEmpty(listItem.newFaceValue.toString())) firstAmountView?.text =
                    NumberFormatUtils.formatRupeeWholeStrict(listItem.newFaceValue.toString())
            }
        }
    }
}
