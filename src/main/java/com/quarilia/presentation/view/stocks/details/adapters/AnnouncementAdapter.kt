/*
 * Shows a list of MarketSummary entries, one inflated announcement_item row per entry. The owner
 * pushes a whole new list through replaceItems, which copies it into the adapter's own list and
 * redraws every row. RecyclerView then creates holders and binds each position by index into that
 * list.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.utils.DateFormatUtils

class AnnouncementAdapter(private val context: Context) :
    RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder>() {

    private val items = mutableListOf<MarketSummary>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
        // Inflates with the Context given to the constructor rather than the parent's.
        val inflater = LayoutInflater.from(context)
        return AnnouncementViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun replaceItems(list: List<MarketSummary>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class AnnouncementViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.announcement_item, parent, false)) {

        /**
         * Nullable lookups: if an id is missing from the layout, the field is null and bind skips
         * it.
         */
        private val purposeText: TextView? = itemView.findViewById(R.id.text_purpose)
        private val meetingDateText: TextView? = itemView.findViewById(R.id.text_meeting_date)

        fun bind(item: MarketSummary) {
            // The purpose field shows the ticker, and the meeting-date field shows the sector
            // passed through DateFormatUtils.formatIsoDateDashed; a null sector yields null text,
            // which leaves that field empty.
            purposeText?.text = item.ticker
            meetingDateText?.text = item.sector?.let { DateFormatUtils.formatIsoDateDashed(it) }
        }
    }
}
