/*
 * Shows a list of Rights records in item_rights_splits rows, each with a reformatted date, the
 * ratio text and the offered instrument's face value. The list grows through addItems and is
 * emptied by clearItems, and both calls redraw everything. Dates go through the holder's
 * formatDate, which turns yyyy-MM-dd into dd-MMM-yy.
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
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Rights
import com.quarilia.presentation.view.utils.NumberFormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class SplitsAdapter(private val context: Context) : RecyclerView.Adapter<SplitsAdapter.SplitsViewHolder>() {
    /**
     * Holds the records in the order they were added; each bind reads from it by position.
     */
    private var items = ArrayList<Rights>()
    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SplitsViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SplitsViewHolder {
        // Inflates with the adapter's context rather than the parent's.
        return SplitsViewHolder(LayoutInflater.from(context), parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(item: ArrayList<Rights>) {
        // Appends rather than replaces, so clearItems must run first to get a fresh list.
        items.addAll(item)
        notifyDataSetChanged()
    }

    inner class SplitsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rights_splits, parent, false)) {
        /**
         * text_1 shows xrDate, text_2 the ratios text and text_3 faceValueOfferedInstrument.
         */
        private val dateView = itemView.findViewById<TextView>(R.id.text_1)
        private val descriptionView = itemView.findViewById<TextView>(R.id.text_2)
        private val amountView = itemView.findViewById<TextView>(R.id.text_3)

        @SuppressLint("SimpleDateFormat")
        private fun formatDate(dateStr: String?): String? {
            var convertedDate: String? = null
            if (dateStr == null) return null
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
        fun bind(context: Context, listItem: Rights) {
            // An empty date or ratio clears its view; the amount is written only when its
            // source text is non-empty.
            if (items.size > 0) {
                // A date that fails to parse yields null from formatDate, which leaves the view
                // blank just as an empty xrDate does.
                if (!TextUtils.isEmpty(listItem.xrDate)) dateView?.text = formatDate(listItem.xrDate) else dateView?.text = ""
                if (!TextUtils.isEmpty(listItem.ratios)) descriptionView?.text = listItem.ratios else descriptionView?.text = ""
                if (!TextUtils.isEmpty(listItem.faceValueOfferedInstrument.toString())) amountView?.text =
                    NumberFormatUtils.formatRupeeWholeStrict(listItem.faceValueOfferedInstrument.toString())
            }
        }
    }
}
