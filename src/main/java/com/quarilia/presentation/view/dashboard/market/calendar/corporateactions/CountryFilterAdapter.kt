/*
 * Shows a list of countries, each with a switch that marks it selected or not. The adapter keeps
 * the caller's list itself rather than a copy. Toggling a switch writes the new state straight
 * into that list's CountryItem, then reports the country's name to the CountrySelectListener. Taps
 * on the row outside the switch have no effect.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateactions

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.calendar.model.CountryItem
import java.util.ArrayList

class CountryFilterAdapter(
    private var items: ArrayList<CountryItem>,
    country: ArrayList<String>,
    context: Context,
    listener: CountrySelectListener
) :
    RecyclerView.Adapter<CountryFilterAdapter.CountryViewHolder>() {
    /**
     * Set from the constructor argument in the init block at the end of the class.
     */
    val listener: CountrySelectListener

    /**
     * Receives only the name on each toggle, whether on or off; the new state has to be read from
     * the item's selected flag.
     */
    interface CountrySelectListener {
        fun onCountrySelected(symbol: String)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {

        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.filter_economic_calender_country_adapter,
                parent,
                false
            )
        return CountryViewHolder(view)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val countryName: TextView? = itemView.findViewById(R.id.text_country)
        private val switch: SwitchCompat? = itemView.findViewById(R.id.switch_gain)

        init {
            itemView.setOnClickListener {
                onRowClicked(adapterPosition)
            }
        }

        // Row clicks do nothing; selection changes come from the switch
        private fun onRowClicked(adapterPosition: Int) {
        }

        @SuppressLint("SetTextI18n")
        fun bind(countryItem: CountryItem) {

            // Drop the listener of a previously bound item before updating the recycled switch
            switch?.setOnCheckedChangeListener(null)
            // Without the removal above, this assignment would fire the old listener and flip the
            // selected flag of whatever item the holder showed before.
            switch?.isChecked = countryItem.selected
            val item = items[adapterPosition]
            countryName?.text = countryItem.name

            // Captures the countryItem of this bind, so a toggle updates the row currently shown
            // even after the holder is recycled.
            switch?.setOnCheckedChangeListener { compoundButton, isChecked ->
                countryItem.selected = isChecked
                listener.onCountrySelected(countryItem.name)
            }

        }
    }

    init {
        this.listener = listener
    }
}
