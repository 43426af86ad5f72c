/*
 * Shows alerts as rows in a RecyclerView, each with an unviewed-count badge, a category title, the
 * time of day it was triggered, an HTML message, a portfolio name and a separator line. setAlerts
 * replaces the backing list and redraws all rows. onBindViewHolder passes each non-null entry to
 * the holder's bind and sets a click listener that hands that alert to the callback given at
 * construction. That listener replaces the one the holder sets in its init block, since a view
 * keeps only one click listener.
 */
package com.quarilia.presentation.view.dashboard.drawer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.drawer.AlertBundle
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * mListener receives the alert of whichever bound row is tapped.
 */
internal class AlertsAdapter(context: Context, val mListener: (AlertBundle.AlertModel) -> Unit) :
    RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>() {
    private var actionItems = ArrayList<AlertBundle.AlertModel?>()
    /**
     * The adapter keeps its own list, so later changes to the caller's list are not shown until
     * setAlerts is called again.
     */
    fun setAlerts(alertsModel: ArrayList<AlertBundle.AlertModel>) {
        actionItems.clear()
        actionItems.addAll(alertsModel)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_alerts_item, parent, false)
        return AlertViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        // A null entry is left unbound and keeps the holder's own click listener.
        if (null != actionItems[position]) {
            val alert = actionItems[position]!!
            holder.bind(position, alert)

            // The listener reads actionItems again at the position this row was bound with, rather
            // than using the alert captured above.
            holder.itemView.setOnClickListener {
                val alert = actionItems[position]!!
                    mListener.invoke(alert)
            }
        }
    }

    override fun getItemCount(): Int {
        return actionItems.size
    }

    inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // This listener runs only until onBindViewHolder sets its own listener for a non-null
            // alert.
            itemView.setOnClickListener { notifyAdapterChanged(adapterPosition) }
        }

        private var titleView: TextView = itemView.findViewById(R.id.text_title)
        private var durationView: TextView = itemView.findViewById(R.id.text_duration)
        private var detailView: TextView = itemView.findViewById(R.id.text_alert_detail)
        private var sourceView: TextView = itemView.findViewById(R.id.text_source)
        private var badgeView: TextView = itemView.findViewById(R.id.text_alert_badge)
        private var separatorView: View = itemView.findViewById(R.id.view_separator)

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, report: AlertBundle.AlertModel) {
            // A missing count counts as zero, so the badge is hidden.
            val alertCount = report.unviewedAlertCount ?: 0
            if (alertCount > 0) {
                badgeView.visibility = View.VISIBLE
                // Counts above two digits are capped in the badge: 100 or 150 shows "99+", while
                // 42 shows "42".
                if (alertCount >= 100) {
                    badgeView.text = "99+"
                } else {
                    badgeView.text = alertCount.toString()
                }
            } else {
                // The badge is hidden explicitly because recycled rows may still show the previous
                // alert's badge.
                ViewUtils.makeViewsGone(/* ...views = */ badgeView)
            }

            titleView.text = report.categoryName

            // With a null or empty triggeredAt, the time view is hidden instead of showing an
            // empty label.
            if (!TextUtils.isEmpty(report.triggeredAt)) {
                durationView.visibility = View.VISIBLE
                durationView.text = DateFormatUtils.formatTimeOfDay(report.triggeredAt)
            } else {
                ViewUtils.makeViewsGone(/* ...views = */ durationView)
            }

            TextViewUtils.setHtmlString(detailView, report.message ?: "")


            durationView.text = DateFormatUtils.formatTimeOfDay(report.triggeredAt)
            TextViewUtils.setHtmlString(detailView, report.message ?: "")
            sourceView.text = report.portfolioName

            // The separator is hidden only on the last row, for example at position 2 when there
            // are 3 alerts.
            if (position == actionItems.size - 1) {
                separatorView.visibility = View.GONE
            } else {
                separatorView.visibility = View.VISIBLE
            }
        }


        /**
         * The position is ignored, and every row is rebound.
         */
        private fun notifyAdapterChanged(position: Int) {
            notifyDataSetChanged()
        }


    }
}
