/*
 * Lists glossary terms from a portfolio notification as rows, each with a title and a scrollable
 * HTML summary. setAlerts replaces the held terms with a copy of the caller's list and redraws
 * everything. getItemCount then limits what the RecyclerView sees to the first five terms.
 */
package com.quarilia.presentation.view.geniemanifesto.adapters

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.text.TextViewUtils

class FinancialAlertAdapter : RecyclerView.Adapter<FinancialAlertAdapter.FinancialAlertViewHolder>() {

    private val alerts = ArrayList<PortfolioNotification.GlossaryTerm>()

    /**
     * Terms past the fifth are kept but never bound: with 8 terms, only positions 0 to 4 are
     * shown.
     */
    override fun getItemCount(): Int =
        if (alerts.size <= 5) {
            alerts.size
        } else 5

    override fun onBindViewHolder(holder: FinancialAlertViewHolder, position: Int) {
        holder.bind(alerts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinancialAlertViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_alerts_financial, parent, false)
        return FinancialAlertViewHolder(view)
    }

    class FinancialAlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.text_title)
        private val descriptionView = itemView.findViewById<TextView>(R.id.text_description)

        fun bind(item: PortfolioNotification.GlossaryTerm) {
            titleView.text = item.termName
            // A null summary is rendered as empty text, and the movement method lets a long
            // summary scroll inside its own view.
            TextViewUtils.setHtmlString(descriptionView, item.summary ?: "")
            descriptionView.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    fun setAlerts(list: List<PortfolioNotification.GlossaryTerm>) {
        // Copies into the adapter's own list, so later changes to the caller's list do not show up
        // here.
        alerts.clear()
        alerts.addAll(list)
        this@FinancialAlertAdapter.notifyDataSetChanged()
    }
}
