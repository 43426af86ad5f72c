/*
 * Binds a list of portfolios to rows of a RecyclerView and sends each row tap to a caller-supplied
 * lambda. The adapter only forwards the item at the bound position to PortfolioViewHolder.bind,
 * which fills the row and installs its click handler. Each holder looks up its child views once in
 * init and reuses them on every bind.
 */
package com.quarilia.portfolio.choice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse

/**
 * items is the caller's list object, read by getItemCount and onBindViewHolder on each call, so
 * its size must match what was last announced to the RecyclerView.
 */
class PortfolioListAdapter(
    private var items: ArrayList<PortfolioListResponse.Portfolio>,
    private val context: Context,
    private val listener: (PortfolioListResponse.Portfolio) -> Unit
) : RecyclerView.Adapter<PortfolioListAdapter.PortfolioViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        holder.bind(context, items[position], position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        return PortfolioViewHolder(LayoutInflater.from(parent.context), parent)
    }

    class PortfolioViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.bottom_layout_live_portfolio_item, parent, false)) {
        /**
         * Both views are nullable and filled in init; if the inflated layout has no view with a
         * given id, findViewById yields null and the safe calls in bind skip that view.
         */
        private var nameView: TextView? = null
        private var icon : ImageView? = null
        fun bind(
            context: Context,
            listItem: PortfolioListResponse.Portfolio,
            position: Int,
            listener: (PortfolioListResponse.Portfolio) -> Unit
        ) {

            // The row text comes from the portfolio's currency field, while the icon and text
            // colour are the same for every row, so rows differ only by that text.
            nameView?.text = listItem.currency
            icon?.setImageResource(R.drawable.ic_pf_dark)
            nameView?.setTextColor(ContextCompat.getColor(context, R.color.colorGetStartedText))

            // A new click listener replaces the old one on every bind, so a recycled holder
            // reports the item it currently shows, not the one it first displayed.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener(listItem)
                }
            })
        }

        /**
         * init runs once per holder when onCreateViewHolder builds it, so these lookups are not
         * repeated on each bind.
         */
        init {
            itemView.findViewById<View>(R.id.view_separator)
            icon = itemView.findViewById(R.id.ic_folio_goto)
            nameView = itemView.findViewById(R.id.text_portfolio_name)
            val selectedView: TextView = itemView.findViewById(R.id.tv_pfolio_selected)

        }
    }


}
