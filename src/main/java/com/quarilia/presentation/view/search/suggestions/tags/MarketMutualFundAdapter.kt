/*
 * Shows up to five mutual fund names as tags from a list the adapter owns, filled only through
 * updateItems. A tap looks up the fund at the row's current position and passes it to mListener.
 * It then calls onItemSelected and redraws every row.
 */
package com.quarilia.presentation.view.search.suggestions.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel

class MarketMutualFundAdapter(private val mContext: Context, val mListener: (MfMarketAllModel) -> Unit) :
    RecyclerView.Adapter<MarketMutualFundAdapter.MarketMutualFundViewHolder>() {
    /**
     * Owned by the adapter. updateItems copies elements in, so later changes to the caller's list
     * do not reach it.
     */
    private val items: MutableList<MfMarketAllModel> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketMutualFundViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.flexbox_item,
            parent,
            false
        )
        return MarketMutualFundViewHolder(view)
    }

    // Shows at most 5 funds
    override fun getItemCount(): Int  = if(items.size <= 5) items.size else 5

    override fun onBindViewHolder(holder: MarketMutualFundViewHolder, position: Int) {
        // getItemCount never exceeds items.size, so position is always a valid index here.
        val tagItem = items[position]
        holder.bind(mContext, tagItem)
    }

    inner class MarketMutualFundViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.text_flex)

        /**
         * The listener runs first, then onItemSelected, then the full redraw.
         */
        private fun selectItem(position: Int) {
            mListener(items[position])
            onItemSelected(position)
            notifyDataSetChanged()
        }

        fun bind(context: Context, marketMutualFundModel: MfMarketAllModel) {
            titleView.text = marketMutualFundModel.mfName
            // adapterPosition is read at tap time rather than at bind time, so a moved row reports
            // its current fund. The NO_POSITION check skips taps that come during a data change.
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) selectItem(position)
            }
        }
    }

    /**
     * Example: updating with 8 funds stores all 8, but getItemCount shows only the first 5.
     */
    fun updateItems(lists: ArrayList<MfMarketAllModel>) {
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }

    fun onItemSelected(position: Int) {}
}
