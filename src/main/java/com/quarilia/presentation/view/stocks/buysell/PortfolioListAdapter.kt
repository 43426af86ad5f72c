/*
 * Binds a list of PortfolioOption entries to rows that show each option's name. A tap on a row's
 * container is forwarded to the listener lambda the caller supplies. Bound rows and tapped rows
 * index the same list, because mTagLists holds the constructor's list reference. After every
 * accepted tap the whole list is redrawn through notifyDataSetChanged.
 */
package com.quarilia.presentation.view.stocks.buysell

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

class PortfolioListAdapter(private val mItems: ArrayList<PortfolioOption>,  val listener: (PortfolioOption) -> Unit) : RecyclerView.Adapter<PortfolioListAdapter.PortfolioViewHolder>() {
    /**
     * This points at the same list object as mItems, so bind and selectItem index identical
     * entries.
     */
    private var mTagLists: ArrayList<PortfolioOption> = mItems
    fun onItemSelected(position: Int) {
        // Intentionally empty
    }
    override fun getItemCount(): Int {
        return this.mTagLists.size
    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        holder.bind(this.mTagLists[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        return PortfolioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.portfolio_lists_item, parent, false))
    }

    inner class PortfolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.tv_portfolio_name)
        private val container: RelativeLayout = itemView.findViewById(R.id.ll_folio_goto)
        init {
            val stockTypeText: TextView = itemView.findViewById(R.id.textStockType)
            // adapterPosition is read when the tap happens, not when the row is bound, so it
            // reflects moves made after binding.
            container.setOnClickListener { selectItem(adapterPosition)  }
        }

        private fun selectItem(adapterPosition: Int) {
            // NO_POSITION occurs while a row is being removed or before layout runs after a data
            // change. Returning here avoids an out-of-range index into mItems.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            listener(mItems[adapterPosition])
            onItemSelected(adapterPosition)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: PortfolioOption) {
            // For example, name "Alpha" with type "ArenaGame" shows "Alpha (Arena)". Any other
            // type, including null, shows the name alone.
            if (position.type == "ArenaGame"){
                nameText.text = "${position.name} (Arena)"
            } else{
                nameText.text = position.name
            }
        }
    }
}
