/*
 * Shows a list of strings as tappable rows and reports the tapped row's string to the caller's
 * listener. onCreateViewHolder inflates one row per holder, and onBindViewHolder looks up the
 * string at the position and passes it, with the listener, to the holder. The holder writes the
 * string into its title and installs a click listener that captures that same string. Holders are
 * reused for other positions, so each bind replaces the previous click listener, and a tap reports
 * the text the row is showing now.
 */
package com.quarilia.presentation.view.dashboard.market.indices.dropdown

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

/**
 * Adapter for the dropdown list in Indices.
 */

class DropdownAdapter(
    private var list: List<String>,
    private val context: Context,
    private val listener: (String) -> Unit,
) : RecyclerView.Adapter<DropdownAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position comes from RecyclerView and stays within 0 until list.size, which
        // getItemCount reports.
        val item = list[position]
        holder.bind(context, item, position, listener)
    }

    /**
     * Each holder inflates its own row without attaching it to the parent, because RecyclerView
     * adds the view itself.
     */
    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.bottom_layout_year_dropdown, parent, false)) {
        private var titleView: TextView? = null

        init {
            itemView.findViewById(R.id.view_separator) as View
            itemView.findViewById(R.id.ic_folio_goto) as ImageView
            // The title is the only view kept, since bind writes to it and to no other child.
            titleView = itemView.findViewById(R.id.text_portfolio_name) as TextView
        }
        fun bind(context: Context, listItem: String,position: Int, listener: (String) -> Unit) {
            titleView?.text = listItem
            // This replaces any listener left from an earlier bind, so a recycled row never
            // reports its old string.
            itemView.setOnClickListener(ItemClickListener(listener,listItem))
        }
        /**
         * Keeps the string captured at bind time, so a later change to the list does not change
         * what a tap reports.
         */
        class ItemClickListener(private val onItemClick: (String) -> Unit, private val listItem:String) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClick(listItem)
            }
        }
    }

}
