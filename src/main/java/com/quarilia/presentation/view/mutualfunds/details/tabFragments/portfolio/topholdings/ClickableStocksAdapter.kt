/*
 * Shows MutualFundAllocationItem rows with a name and an allocation percent, and passes the tapped
 * item to mListener when its name is clicked. The data only grows: appendItems adds to the private
 * list that getItemCount and onBindViewHolder read, and nothing here removes items. A click reads
 * list at the holder's current adapter position, invokes the listener and then rebinds all rows.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.topholdings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem
import com.quarilia.presentation.view.utils.NumberFormatUtils

class ClickableStocksAdapter(
    private val context: Context,
    val mListener: (MutualFundAllocationItem) -> Unit
) : RecyclerView.Adapter<ClickableStocksAdapter.ClickableStocksViewHolder>() {
    private val list = ArrayList<MutualFundAllocationItem>()

    inner class ClickableStocksViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_mf_holding_stocks, parent, false)
    ) {
        private val holdingsText: TextView? = itemView.findViewById(R.id.text_holdings)
        private val allocationText: TextView? = itemView.findViewById(R.id.text_allocation)

        // The listener is set once when the holder is created, not in bind. A recycled holder
        // therefore keeps one listener that looks up its row at click time, rather than holding on
        // to a stale item.
        init {
            holdingsText?.setOnClickListener {
                val position = adapterPosition
                // Guards against NO_POSITION, which RecyclerView reports for a holder whose row is
                // no longer valid; list[-1] would throw.
                if (position != RecyclerView.NO_POSITION) {
                    notifyListener(position)
                }
            }
        }

        private fun notifyListener(position: Int) {
            mListener(list[position])
            notifyDataSetChanged()
        }

        fun bind(context: Context, listItem: MutualFundAllocationItem) {
            holdingsText?.text = listItem.name
            allocationText?.text = NumberFormatUtils.formatRupees("${listItem.allocation}") + "%"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickableStocksViewHolder {
        return ClickableStocksViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ClickableStocksViewHolder, position: Int) {
        holder.bind(context, list[position])
    }

    // Adds to the current items without clearing them
    fun appendItems(item: ArrayList<MutualFundAllocationItem>) {
        // Duplicates are not filtered. With 5 rows shown, appending 3 items gives 8 rows, and
        // appending the same 3 again gives 11. An empty argument still triggers a full rebind.
        list.addAll(item)
        notifyDataSetChanged()
    }
}
