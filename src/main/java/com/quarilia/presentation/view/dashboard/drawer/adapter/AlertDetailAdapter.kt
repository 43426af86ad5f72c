/*
 * Shows NotificationSettings rows in a RecyclerView, filling each row's title, time, detail and
 * source text by the row's name. addItems appends rows and redraws the whole list.
 * onCreateViewHolder inflates alert_detail_item, and the ViewHolder looks up its views once.
 * onBindViewHolder then fills them through bind and sends a tapped row's entry to mListener. For
 * "News Alerts" and "Genie Alerts" rows, bind parses the description's string form as JSON into a
 * PortfolioNotification, and the enabled flag picks lighter or heavier fonts.
 */
package com.quarilia.presentation.view.dashboard.drawer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.drawer.NotificationSettings
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.ViewUtils
import com.quarilia.presentation.view.utils.ViewUtils2

/**
 * mListener receives the NotificationSettings of the row the user tapped.
 */
class AlertDetailAdapter(
    val context: Context,
    val mListener: (notificationSettings: NotificationSettings) -> Unit
) :
    RecyclerView.Adapter<AlertDetailAdapter.ViewHolder>() {

    /**
     * Rows only grow: addItems appends to this list and nothing in the class removes from it.
     */
    private val items = ArrayList<NotificationSettings>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Passing the position lets bind hide the separator on the last row.
        holder.bind(items[position], position)
        // This is set on every bind and replaces the listener the ViewHolder set in init, so a tap
        // reaches mListener.
        holder.itemView.setOnClickListener {
            mListener.invoke(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.alert_detail_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Nothing is cleared first, so adding the same list twice shows each entry twice. The full
     * redraw also updates the separator on the row that used to be last.
     */
    fun addItems(arrayList: ArrayList<NotificationSettings>) {
        items.addAll(arrayList)
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {


        private var workoutReportText: TextView
        private var workoutReportDate: TextView
        private var workoutReportValue: TextView
        private var workoutReportDaily: TextView
        private var viewSeparator: View

        init {
            itemView.setOnClickListener { refreshAdapter(adapterPosition) }
            workoutReportText = itemView.findViewById(R.id.text_title)
            workoutReportDate = itemView.findViewById(R.id.text_duration)
            workoutReportValue = itemView.findViewById(R.id.text_alert_detail)
            workoutReportDaily = itemView.findViewById(R.id.text_source)
            val workoutReportBadge: TextView = itemView.findViewById(R.id.text_alert_badge)
            viewSeparator = itemView.findViewById(R.id.view_separator)
        }

        private fun refreshAdapter(position: Int) {
            notifyDataSetChanged()
        }


        @SuppressLint("SetTextI18n")
        fun bind(report: NotificationSettings, position: Int) {
            workoutReportValue.text =
                ViewUtils.stripHtmlTags(report.code.orEmpty())
            workoutReportDate.text =
                DateFormatUtils.formatTimeOfDay(report.platform)
            workoutReportDaily.text = report.token
            // Views are recycled, so every bind first resets the title and makes detail and source
            // visible again. Otherwise a view hidden for an earlier row would stay hidden, and the
            // branches below only override these defaults.
            workoutReportText.text = ""
            workoutReportValue.visibility = View.VISIBLE
            workoutReportDaily.visibility = View.VISIBLE

            // Names are compared exactly and case-sensitively. Any other name keeps the defaults
            // set above.
            if (report.name == "News Alerts") {
                val token = report.description
                // The description's toString output is parsed as PortfolioNotification JSON.
                val formatterTickerDescription =
                    Gson().fromJson(token.toString(), PortfolioNotification::class.java) as PortfolioNotification
                val tickerList = ArrayList<PortfolioNotification.NotificationPayload.TickerItem>()
                formatterTickerDescription.payload?.let {
                    if (!it.tickerIds.isNullOrEmpty()) {
                        tickerList.addAll(it.tickerIds!!)
                    }
                }
                // Only the first ticker's title is shown. With no tickers the title stays empty
                // and the detail and source views stay visible.
                if (tickerList.isNotEmpty()) {
                    workoutReportText.text = ViewUtils.stripHtmlTags(tickerList[0].title.orEmpty())
                    ViewUtils2.makeViewsGone(workoutReportValue, workoutReportDaily)
                }
            }else if(report.name == "Genie Alerts") {
                // Genie rows take both title and message from the parsed payload. A null payload
                // leaves both empty, and the source view is hidden.
                val formatterTickerDescription =
                    Gson().fromJson(
                        report.description.toString(),
                        PortfolioNotification::class.java
                    ) as PortfolioNotification
                workoutReportText.text = ViewUtils.stripHtmlTags(formatterTickerDescription.payload?.title.orEmpty())
                workoutReportValue.text =
                    ViewUtils.stripHtmlTags(formatterTickerDescription.payload?.message.orEmpty())
                ViewUtils2.makeViewsGone(workoutReportDaily)

            } else if (report.name == "User Alerts") {
                // User rows show endpoint as the title and code as the detail, and the source view
                // is hidden.
                workoutReportText.text = ViewUtils.stripHtmlTags(report.endpoint.orEmpty())
                workoutReportValue.text =
                    ViewUtils.stripHtmlTags(report.code.orEmpty())
                ViewUtils2.makeViewsGone(workoutReportDaily)
            }


            // With three items, position 2 is the last row, so its separator is hidden and
            // positions 0 and 1 keep theirs.
            if (position == items.size.minus(1)) {
                viewSeparator.visibility = View.GONE
            } else {
                viewSeparator.visibility = View.VISIBLE
            }


            // When enabled is null, the fonts are not changed, so the row keeps whatever typefaces
            // the view already had.
            report.enabled?.let {
                val boldFont: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_bold)
                val semiboldFont: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_semibold)
                val mediumFont: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_medium)
                val regularFont: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_regular)
                // Enabled rows get medium and regular fonts. Disabled rows get bold and semibold,
                // so they stand out.
                if (report.enabled!!) {
                    workoutReportText.typeface = mediumFont
                    workoutReportValue.typeface = regularFont
                    workoutReportDaily.typeface = regularFont

                } else {
                    workoutReportText.typeface = boldFont
                    workoutReportValue.typeface = semiboldFont
                    workoutReportDaily.typeface = semiboldFont
                }
            }


        }
    }
}
