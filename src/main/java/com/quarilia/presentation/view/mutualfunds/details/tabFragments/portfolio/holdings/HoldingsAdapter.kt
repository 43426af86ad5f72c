/*
 * Lists HoldingListItem rows in a RecyclerView built from item_mf_holdings, each showing a name, a
 * value and an allocation percent. The private list changes only through updateItems, which swaps
 * in a whole new set and rebinds every row. That list is the one state that getItemCount and
 * onBindViewHolder share.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.holdings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.HoldingListItem
import com.quarilia.presentation.view.utils.NumberFormatUtils

class HoldingsAdapter(private val context: Context) : RecyclerView.Adapter<HoldingsAdapter.HoldingsViewHolder>() {
    private val list = ArrayList<HoldingListItem>()

    /**
     * Inflated with attachToRoot false because RecyclerView attaches item views itself. Passing
     * parent still gives the row its layout params.
     */
    class HoldingsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_mf_holdings, parent, false)) {
        private val holdingsText: TextView? = itemView.findViewById(R.id.text_holdings)
        private val valueText: TextView? = itemView.findViewById(R.id.text_value)
        private val allocationText: TextView? = itemView.findViewById(R.id.text_allocation)

        fun bind(context: Context, listItem: HoldingListItem) {
            holdingsText?.text = listItem.name
            // Value and allocation both go through formatRupees from their string form, and only
            // the allocation gets a trailing "%".
            valueText?.text = NumberFormatUtils.formatRupees("${listItem.value}")
            allocationText?.text = NumberFormatUtils.formatRupees("${listItem.allocation}") + "%"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoldingsViewHolder {
        return HoldingsViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: HoldingsViewHolder, position: Int) {
        holder.bind(context, list[position])
    }

    fun updateItems(item: ArrayList<HoldingListItem>) {
        // An empty argument empties the list, so getItemCount returns 0 and no rows are shown.
        list.clear()
        list.addAll(item)
        notifyDataSetChanged()
    }
}
