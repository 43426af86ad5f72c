/*
 * Fills a dropdown list with PortfolioItem rows that show only a name and hide the divider on the
 * last row. When a row is tapped, its listener writes the row's bound position into the item's
 * sortOrder and then passes that same object to onItemClick. Because the item itself is changed,
 * whoever holds the list sees the new sortOrder.
 */
package com.quarilia.presentation.view.portfolio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.model.PortfolioItem
import com.quarilia.presentation.view.utils.text.ViewUtils

class YearDropdownAdapter(private var items: List<PortfolioItem>,private val context: Context,private val onItemClick: (PortfolioItem) -> Unit)
    :RecyclerView.Adapter<YearDropdownAdapter.YearDropdownViewHolder>(){

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: YearDropdownViewHolder, position: Int) {
        holder.bind(context, items[position], position, onItemClick)
        // lastIndex is size minus one. With four items, only position 3 hides its divider. For an
        // empty list no row is bound, so the check never runs.
        if(position==items.lastIndex)
            holder.separatorView?.let { ViewUtils.makeViewsGone(it) }
        else
            holder.separatorView?.let{ ViewUtils.makeViewsVisible(it)}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearDropdownViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return YearDropdownViewHolder(inflater,parent)
    }
    class YearDropdownViewHolder(inflater: LayoutInflater,parent: ViewGroup):RecyclerView.ViewHolder(
        inflater.inflate(R.layout.bottom_layout_year_dropdown,parent,false))
    {
        private val folioIcon:ImageView? = itemView.findViewById(R.id.ic_folio_goto)
        private val nameText:TextView? = itemView.findViewById(R.id.text_portfolio_name)
        val separatorView: View? = itemView.findViewById(R.id.view_separator)

        fun bind(context:Context,portfolio:PortfolioItem,position: Int,listener:(PortfolioItem)->Unit)
        {
            // Items whose type equals "Genie" get fixed text; all others show their own name.
            if(portfolio.type=="Genie")
            {
                nameText?.text = "Genie portfolio"
            }else{
                nameText?.text = portfolio.name
            }
            itemView.setOnClickListener(YearDropdownClickListener(portfolio,position,listener))
        }

        /**
         * The position is captured at bind time, not read when the row is tapped.
         */
        private class YearDropdownClickListener(private val item: PortfolioItem,val position: Int,private val listener:(PortfolioItem)->Unit): View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the third row, for example, sets sortOrder to 2 before the listener
                // runs, so the callback already sees the updated value.
                item.sortOrder = position
                listener(item)
            }
        }
    }
}
