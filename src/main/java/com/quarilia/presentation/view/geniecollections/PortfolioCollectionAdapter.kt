/*
 * Shows portfolio collections as clickable cards with description, percentage and title. Each card
 * takes one of three backgrounds in turn by position. setItems keeps the caller's list as the data
 * source and redraws everything. onBindViewHolder fills a holder and wires the card's click to the
 * onItemClick callback with that row's model.
 */
package com.quarilia.presentation.view.geniecollections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.utils.NumberFormatUtils

class PortfolioCollectionAdapter(
    context: Context,
    val onItemClick: (GenieCollectionModel) -> Unit
) : RecyclerView.Adapter<PortfolioCollectionAdapter.PortfolioCollectionViewHolder>() {

    private var items: ArrayList<GenieCollectionModel> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PortfolioCollectionViewHolder, position: Int) {
        holder.bind(items[position])
        // The click handler captures the position passed to this bind and looks up items[position]
        // when clicked.
        holder.getLayout().setOnClickListener {
            onItemClick.invoke(items[position])
        }

        // Backgrounds cycle every three rows: position 4 gives 4 % 3 = 1, the bg_genie_portfolio
        // drawable.
        when(position % 3) {
            0 -> { holder.getLayout().setBackgroundResource(R.drawable.bg_green_pfolio_stroke) }
            1 -> { holder.getLayout().setBackgroundResource(R.drawable.bg_genie_portfolio) }
            2 -> { holder.getLayout().setBackgroundResource(R.drawable.bg_more_blue_gradient) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioCollectionViewHolder {
        return PortfolioCollectionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_home_pfolio_collection, parent, false)
        )
    }

    /**
     * Empties the previous list when a different one is passed, then keeps the caller's list
     * itself rather than a copy. Later
     * changes to that list appear only after another notify.
     */
    fun setItems(list: ArrayList<GenieCollectionModel>) {
        if (items !== list) items.clear()
        items = list
        notifyDataSetChanged()
    }

    /**
     * Looks up its views once at creation. getLayout exposes the card root so the adapter can set
     * its click handler and background.
     */
    class PortfolioCollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvPortfolioPercent: TextView = itemView.findViewById(R.id.tv_genie_pfolio_percentage)
        private val returnView: TextView = itemView.findViewById(R.id.tv_genie_pfolio_return)
        private val tvPortfolioTitle: TextView = itemView.findViewById(R.id.tv_genie_pfolio_title)
        private val tvPortfolioDescription: TextView = itemView.findViewById(R.id.tv_genie_pfolio_description)
        private val layout: ConstraintLayout = itemView.findViewById(R.id.genie_collection_child_layout);

        fun bind(item: GenieCollectionModel) {
            tvPortfolioDescription.text = item.description
            // A null percentage is formatted from "0.0" and followed by "%".
            tvPortfolioPercent.text = NumberFormatUtils.formatRupeesOrZero((item.percentage ?: 0f).toString()) + "%"
            tvPortfolioTitle.text = item.title.toString()
        }

        fun getLayout(): ConstraintLayout {
            return layout;
        }

    }
}
