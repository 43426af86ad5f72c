/*
 * Lists systematic plans in a RecyclerView and lets the user delete one through a per-row icon.
 * The showDelete flag from the constructor decides, together with each plan's status, whether that
 * icon shows. onBindViewHolder wires the icon to the listener with the row's model and position.
 * setItems copies the caller's list into the adapter's own list and rebinds every row.
 */
package com.quarilia.presentation.view.portfolio.holdings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.orowealth_mf.systematic.SystematicModel
import com.quarilia.presentation.view.utils.ClickType
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class SipListAdapter(
    private val showDelete: Boolean,
    val listener: (sip: SystematicModel, position: Int) -> Unit
) :
    RecyclerView.Adapter<SipListAdapter.SipViewHolder>() {

    private var items: MutableList<SystematicModel> = ArrayList()

    init {
        // The click type value is read but not kept
        ClickType.SINGLE_CLICK.value
    }

    inner class SipViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.orowealth_running_sips,
                parent, false
            )
        ) {

        /**
         * layout and deleteIcon stay public because onBindViewHolder attaches click listeners to
         * them on every bind.
         */
        val layout: ConstraintLayout
        private val sipName: TextView
        private val sipAmount: TextView
        private val startDate: TextView
        private val endDate: TextView
        private val statusLabel: TextView
        private val tenureLabel: TextView
        private val frequencyLabel: TextView

        val deleteIcon: ImageView

        init {
            layout = itemView.findViewById(R.id.layout_mf_active_sip)
            sipName = itemView.findViewById(R.id.text_sip_name)
            startDate = itemView.findViewById(R.id.start_date)
            endDate = itemView.findViewById(R.id.end_date)
            statusLabel = itemView.findViewById(R.id.text_sip_status)
            tenureLabel = itemView.findViewById(R.id.text_value_sip_total_tenure)
            sipAmount = itemView.findViewById(R.id.text_value_sip_amount)
            frequencyLabel = itemView.findViewById(R.id.text_frequency)

            deleteIcon = itemView.findViewById(R.id.image_delete_sip)
        }

        fun bind(listItem: SystematicModel, showDelete: Boolean) {
            // The check is a case-sensitive substring match. With deletion enabled, "Active" shows
            // the icon, while "Inactive" hides it because its "a" is lowercase.
            if (showDelete && listItem.sipStatus?.contains("Active") == true)
                makeViewsVisible(deleteIcon)
            else
                makeViewsGone(deleteIcon)

            sipName.text = listItem.fundSchemeName
            startDate.text = listItem.startDate
            // Only the end date passes through the slash formatter; the start date is shown as
            // stored.
            endDate.text = DateFormatUtils.formatUsDateSlash(listItem.endDate)
            statusLabel.text = listItem.sipStatus

            frequencyLabel.text = listItem.frequencyDisplayName
            // Instalment count and amount are shown as plain toString output, with no number
            // formatting.
            tenureLabel.text = listItem.numberofInstallments.toString()
            sipAmount.text = listItem.responseAmount.toString()
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SipListAdapter.SipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SipViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SipListAdapter.SipViewHolder, position: Int) {
        // bind runs first, so the icon's visibility is settled before its listener is set.
        holder.bind(items[position], showDelete)
        // Clicks on the row itself are consumed without any action
        holder.layout.setOnClickListener { }

        // A new listener replaces the previous one on each bind, so a recycled holder does not
        // call back with the row it showed before; the position passed is the one this bind ran
        // for.
        holder.deleteIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.invoke(items[position], position)
            }
        })
        if (position == items.size - 1) ClickType.NO_CLICK.value
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(mLists: ArrayList<SystematicModel>) {
        // Clearing and refilling keeps the adapter's list separate from the caller's, so later
        // changes the caller makes to its own list do not reach the rows.
        items.clear()
        items.addAll(mLists)
        notifyDataSetChanged()
    }

}
