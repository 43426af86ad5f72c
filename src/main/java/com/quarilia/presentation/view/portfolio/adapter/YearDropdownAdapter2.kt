/*
 * Lists PortfolioItem rows in a RecyclerView and hands a tapped row's item to the caller's
 * callback. onCreateViewHolder passes the parent's LayoutInflater to PortfolioViewHolder, which
 * inflates the row layout and looks up its views once. onBindViewHolder then gives bind the item
 * at that position and the callback; bind sets the label and attaches an ItemClickListener holding
 * that item.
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

class YearDropdownAdapter2(
    private var items: List<PortfolioItem>,
    private val context: Context,
    private val clickListener: (PortfolioItem) -> Unit,
) :
    RecyclerView.Adapter<YearDropdownAdapter2.PortfolioViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        holder.bind(
            context, items[position], position, clickListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        val outView = LayoutInflater.from(parent.context)
        // The holder inflates the row itself, with attachToRoot false, so RecyclerView adds it to
        // the parent later.
        return PortfolioViewHolder(outView, parent)
    }

    class PortfolioViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.bottom_layout_year_dropdown, parent, false
            )
        ) {
        private var nameText: TextView? = null
        private var view_separator: View? = null
        private var ic_goto_button: ImageView? = null

        /**
         * Views are found once per holder, so each rebind only sets values.
         */
        init {
            nameText = itemView.findViewById(R.id.text_portfolio_name)
            view_separator = itemView.findViewById(R.id.view_separator)
            ic_goto_button = itemView.findViewById(R.id.ic_folio_goto)
        }

        fun bind(
            context: Context,
            listItem: PortfolioItem,
            position: Int,
            listener: (PortfolioItem) -> Unit,
        ) {
            // An item whose type is exactly "Genie" shows a fixed label instead of its name; a
            // null type falls to the name branch.
            if (listItem.type == "Genie") {
                nameText?.text = "Genie portfolio"
            } else {
                nameText?.text = listItem.name
            }
            // A new listener replaces the previous one on each bind, so a recycled row reports its
            // current item.
            itemView.setOnClickListener(ItemClickListener(listener, listItem))
        }
        class ItemClickListener(
            private val listener: (PortfolioItem) -> Unit,
            private val item: PortfolioItem,
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                listener(item)
            }
        }
    }
}
