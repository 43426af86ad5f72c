/*
 * Shows EconomicEvent rows in a RecyclerView. setItems replaces the backing list and redraws
 * everything, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder hands
 * the event at that position to the holder's bindItem. Each holder looks up its views once, when
 * it is created. bindItem formats the time with DateFormatUtils and the number fields with
 * NumberFormatUtils, then uses Glide to load a flag from getSourceFlagResource. The holder is an
 * inner class so it can use the adapter's context and notify methods.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils

class EconomicCalendarAdapter(val context: Context) :
    RecyclerView.Adapter<EconomicCalendarAdapter.CalendarViewHolder>() {

    /**
     * Only setItems changes this list. setItems copies the caller's elements into it, so later
     * changes to the caller's list are not seen until setItems is called again.
     */
    private val items = mutableListOf<EconomicEvent>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_economic_calendar_items, parent, false)

        return CalendarViewHolder(view)
    }

    inner class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var eventNameTextView: TextView?
        private var actualTextView: TextView?
        private var forecastTextView: TextView?
        private var previousTextView: TextView?
        private var dateTextView: TextView?
        private var countryImage: ImageView?
        init {
            // The position passed along is not used. Any tap calls notifyDataSetChanged, which
            // rebinds every visible row rather than only the tapped one.
            itemView.setOnClickListener {
                notifyAdapterChanged(adapterPosition)
            }
            val eventTodayTextView: TextView? = itemView.findViewById(R.id.text_today)
            eventNameTextView = itemView.findViewById(R.id.text_event)
            actualTextView = itemView.findViewById(R.id.text_actual)
            forecastTextView = itemView.findViewById(R.id.text_forecast)
            dateTextView = itemView.findViewById(R.id.text_date)
            countryImage = itemView.findViewById(R.id.ic_flags)
            previousTextView = itemView.findViewById(R.id.text_previous)
        }
        private fun notifyAdapterChanged(adapterPosition: Int) {
            notifyDataSetChanged()
        }
        @SuppressLint("SetTextI18n")
        fun bindItem(item: EconomicEvent) {
            // Views whose matching value below is null are cleared, so a recycled holder shows no
            // text from its previous row.
            eventNameTextView!!.text = item.country
            dateTextView!!.text = item.time?.let { DateFormatUtils.formatIsoDateDashed(it) }

            // impact is passed through toString, so it is compared as text against the country
            // names. A value that matches none of them gives a null resource.
            countryImage?.let {
                Glide.with(context)
                    .load(getSourceFlagResource(item.impact.toString()))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(it)
            }
            if (item.tag != null) {
                forecastTextView!!.text = NumberFormatUtils.formatRupeesOrZero(item.tag.toString())
            } else {
                forecastTextView!!.text = null
            }
            actualTextView!!.text = item.eventName?.let {
                NumberFormatUtils.formatRupeesOrZero(it)
            }
            previousTextView!!.text = item.forecast?.let {
                NumberFormatUtils.formatRupeesOrZero(it)
            }
        }
    }
    /**
     * Clearing before adding means the list is replaced, not appended to. Calling this twice with
     * the same list does not duplicate rows, and an empty list leaves the view empty.
     */
    fun setItems(list: MutableList<EconomicEvent>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    // Maps a country name to its flag drawable, or null when there is none.
    fun getSourceFlagResource(source: String): Int? {

        // Each branch reads the string resource for the current locale and compares it exactly, so
        // matching is case-sensitive. For example, a source equal to the text of R.string.text_uk
        // returns R.drawable.ic_uk.
        return if (source == context.getString(R.string.text_india)) {
            R.drawable.ic_india
        } else if (source == context.getString(R.string.text_uk)) {
            R.drawable.ic_uk
        } else if (source == context.getString(R.string.text_usa)) {
            R.drawable.ic_usa
        } else if (source == context.getString(R.string.text_japan)) {
            R.drawable.ic_japan
        }
        else if (source == context.getString(R.string.text_france)) {
            R.drawable.ic_france
        } else if (source == context.getString(R.string.text_germany)) {
            R.drawable.ic_germany
        } else if (source == context.getString(R.string.text_china)) {
            R.drawable.ic_china
        } else null
    }
}
