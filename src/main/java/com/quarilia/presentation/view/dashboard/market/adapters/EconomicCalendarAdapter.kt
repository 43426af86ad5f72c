/*
 * Renders EconomicEvent rows for a calendar list: impact and country text, a date formatted from
 * time, three values passed through the rupee formatter, and a flag image loaded by Glide. The
 * flag is chosen by getFlagResource, which matches the event's impact text against localized
 * country names. Data enters only through addItems and clearItems, and each of them redraws the
 * whole list.
 */
package com.quarilia.presentation.view.dashboard.market.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils

/**
 * The context is held for the adapter's whole life, both for Glide loads and for reading the
 * country strings in getFlagResource.
 */
class EconomicCalendarAdapter(val context: Context) :
    RecyclerView.Adapter<EconomicCalendarAdapter.EconomicCalendarViewHolder>() {

    private val items: MutableList<EconomicEvent> = mutableListOf()

    inner class EconomicCalendarViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val todayView: TextView? = itemView.findViewById(R.id.text_today)
        private val eventView: TextView? = itemView.findViewById(R.id.text_event)
        private val actualView: TextView? = itemView.findViewById(R.id.text_actual)
        private val forecastView: TextView? = itemView.findViewById(R.id.text_forecast)
        private val dateView: TextView? = itemView.findViewById(R.id.text_date)
        private val flagView: ImageView? = itemView.findViewById(R.id.ic_flags)
        private val previousView: TextView? = itemView.findViewById(R.id.text_previous)

        init {
            itemView.setOnClickListener {
                onItemClick(adapterPosition)
            }
        }

        // A click only refreshes the list
        private fun onItemClick(position: Int) {
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: EconomicEvent) {
            todayView!!.text = item.impact
            eventView!!.text = item.country
            dateView!!.text = item.time?.let {
                DateFormatUtils.formatIsoDateDashed(it)
            }
            flagView?.let {
                // DiskCacheStrategy.ALL lets Glide keep both the source and the decoded result on
                // disk, so later binds of the same flag can reuse them. The lookup key is
                // item.impact.toString(), so a null impact becomes the text "null", which matches
                // no country string and gives a null resource.
                Glide.with(context).asGif()
                    .load(getFlagResource(item.impact.toString()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)
            }

            // A null value clears the view, so a recycled holder shows nothing from its previous
            // row there.
            forecastView!!.text = item.tag?.let {
                NumberFormatUtils.formatRupeesOrZero(it.toString())
            }
            actualView!!.text = item.eventName?.let {
                NumberFormatUtils.formatRupeesOrZero(it)
            }
            previousView!!.text = item.forecast?.let {
                NumberFormatUtils.formatRupeesOrZero(it)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EconomicCalendarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.view_holder_economic_calendar_items,
            parent,
            false
        )
        return EconomicCalendarViewHolder(view)
    }

    /**
     * Compares source against each localized country string in order and returns the drawable for
     * the first match, or null when nothing matches. For example, a source equal to the text of
     * R.string.text_uk gives R.drawable.ic_uk. The strings are read from context on every call, so
     * matching follows the current language.
     */
    fun getFlagResource(source: String): Int? {
        return when (source) {
            context.getString(R.string.text_india) -> R.drawable.ic_india
            context.getString(R.string.text_uk) -> R.drawable.ic_uk
            context.getString(R.string.text_usa) -> R.drawable.ic_usa
            context.getString(R.string.text_japan) -> R.drawable.ic_japan
            context.getString(R.string.text_france) -> R.drawable.ic_france
            context.getString(R.string.text_germany) -> R.drawable.ic_germany
            context.getString(R.string.text_china) -> R.drawable.ic_china
            else -> null
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: EconomicCalendarViewHolder,
        position: Int
    ) {
        val item = items[position]
        holder.bind(item)
    }

    fun addItems(list: List<EconomicEvent>) {
        // Appends, so earlier events stay in the list until clearItems is called.
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
