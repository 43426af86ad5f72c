/*
 * Shows a list of portfolio transactions as rows with a name, a duration and an amount, and
 * reports a tapped row to an ArenaActionListener. The constructor stores the list in displayItems,
 * which feeds both the row count and the binding. A click reads the list at the holder's current
 * adapter position, passes that transaction to the listener, and then redraws every row.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
        // bind gets the position plus one and subtracts one again, so row 0 still shows
        // displayItems[0].
        holder.bind(position + 1)
    }

    /**
     * displayItems is set in init and is never reassigned to null, so the count is the size of the
     * list that was passed in.
     */
    override fun getItemCount(): Int = displayItems!!.size

    inner class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(holder: Int) {
            val item = displayItems!![holder - 1]
            itemView.findViewById<TextView>(R.id.text_name).text = item.name
            itemView.findViewById<TextView>(R.id.text_date).text = item.duration
            itemView.findViewById<TextView>(R.id.text_amount).text = item.amount
        }

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder has no bound position, and
                // indexing the list with it would throw, so such clicks are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) selectItem(adapterPosition)
            }
        }

        private fun selectItem(adapterPosition: Int) {
            listener.onCategoryClick(displayItems!![adapterPosition])
            // Redraws all rows after the listener has been called.
            notifyDataSetChanged()
        }

    }


    interface ArenaActionListener {
        fun onCategoryClick(category: PortfolioTransaction?)
    }
}
