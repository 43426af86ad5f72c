/*
 * Shows MutualFundAllocationItem rows like a plain holdings list, but reports a tap on an item's
 * name to the mListener callback passed in. The holder is an inner class, so a tap can read the
 * adapter's list at the holder's current position, call the listener and then ask for every row to
 * be rebound. Items come in through updateItems, which replaces the contents wholesale.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.holdings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem
import com.quarilia.presentation.view.utils.NumberFormatUtils

class SelectableStocksAdapter(
    private val context: Context,
    val mListener: (MutualFundAllocationItem) -> Unit
) : RecyclerView.Adapter<SelectableStocksAdapter.SelectableStocksViewHolder>() {
    val list = ArrayList<MutualFundAllocationItem>()

    /**
     * Declared inner, unlike a nested holder, so it can reach list, mListener and
     * notifyDataSetChanged on the owning adapter.
     */
    inner class SelectableStocksViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_mf_holding_stocks, parent, false)
    ) {
        private val holdingsText: TextView? = itemView.findViewById(R.id.text_holdings)
        private val allocationText: TextView? = itemView.findViewById(R.id.text_allocation)

        init {
            // Only the name TextView is clickable, not the whole row. If that view is missing, no
            // click is registered.
            holdingsText?.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the holder's row is being removed or before
                // layout settles. Skipping in that case avoids indexing list with -1.
                if (position != RecyclerView.NO_POSITION) {
                    notifyListener(position)
                }
            }
        }

        private fun notifyListener(position: Int) {
            mListener(list[position])
            // Runs after the listener, so any change the listener made to the list items is
            // redrawn in every visible row.
            notifyDataSetChanged()
        }


        fun bind(context: Context, listItem: MutualFundAllocationItem) {
            holdingsText?.text = listItem.name
            allocationText?.text = NumberFormatUtils.formatRupees("${listItem.allocation}") + "%"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableStocksViewHolder {
        return SelectableStocksViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SelectableStocksViewHolder, position: Int) {
        holder.bind(context, list[position])
    }

    fun updateItems(item: ArrayList<MutualFundAllocationItem>) {
        list.clear()
        list.addAll(item)
        notifyDataSetChanged()
    }
}
