/*
 * Shows MutualFundAllocationItem rows in a RecyclerView using the item_mf_holding_stocks layout,
 * each with the item's name and its allocation followed by a percent sign. Callers fill the list
 * through updateItems, which replaces the whole contents and redraws every row. The public list is
 * the one state that getItemCount and onBindViewHolder both read.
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

class HoldingStocksAdapter(private val context: Context) : RecyclerView.Adapter<HoldingStocksAdapter.HoldingStocksViewHolder>() {
    val list = ArrayList<MutualFundAllocationItem>()

    class HoldingStocksViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_mf_holding_stocks, parent, false)) {
        // Views are looked up once per holder. A layout without this id leaves the field null, and
        // bind then skips that text.
        private val holdingsText: TextView? = itemView.findViewById(R.id.text_holdings)
        private val allocationText: TextView? = itemView.findViewById(R.id.text_allocation)

        fun bind(context: Context, listItem: MutualFundAllocationItem) {
            holdingsText?.text = listItem.name
            // The allocation is first turned into its string form (12.5 becomes "12.5") and passed
            // to NumberFormatUtils.formatRupees, then "%" is appended to whatever that returns.
            allocationText?.text = NumberFormatUtils.formatRupees("${listItem.allocation}") + "%"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoldingStocksViewHolder {
        return HoldingStocksViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: HoldingStocksViewHolder, position: Int) {
        holder.bind(context, list[position])
    }

    /**
     * Copies the given items into the adapter's own list, so later edits to the caller's list do
     * not show until updateItems is called again.
     */
    fun updateItems(item: ArrayList<MutualFundAllocationItem>) {
        list.clear()
        list.addAll(item)
        notifyDataSetChanged()
    }
}
