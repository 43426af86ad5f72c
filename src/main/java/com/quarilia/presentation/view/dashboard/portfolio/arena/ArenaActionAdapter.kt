package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioTransaction

class ArenaActionAdapter(
    context: Context,
    categoryItems: List<PortfolioTransaction>, val listener: ArenaActionListener
) :
    RecyclerView.Adapter<ArenaActionAdapter.InfoViewHolder>() {

    private var items: List<PortfolioTransaction>
    private var displayItems: List<PortfolioTransaction>? = null

    /**
     * items and displayItems start as the same list; clicks index into displayItems.
     */
    init {
        this.items = categoryItems
        displayItems = categoryItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_arena_info, parent, false)
        return InfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        // Positions are passed one-based, so the first row gets 1.
        holder.bind(position + 1)
    }

    /**
     * Row count is fixed at 13 and does not follow the size of the list.
     */
    override fun getItemCount(): Int = 13

    inner class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Rows have no per-position content to bind.
        @SuppressLint("SetTextI18n")
        fun bind(holder: Int) {
        }

        init {
            itemView.setOnClickListener {
                selectItem(adapterPosition)
            }
        }

        private fun selectItem(adapterPosition: Int) {
            listener.onCategoryClick(displayItems!![adapterPosition])
            // Rebinds every row after the listener has handled the tap.
            notifyDataSetChanged()
        }

    }


    /**
     * Receives the item at the tapped adapter position.
     */
    interface ArenaActionListener {
        fun onCategoryClick(category: PortfolioTransaction?)
    }
}
