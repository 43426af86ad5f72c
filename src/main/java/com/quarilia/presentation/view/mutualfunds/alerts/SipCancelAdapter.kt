/*
 * RecyclerView adapter that lists portfolio holdings as cancellable rows. Each row shows the
 * holding's symbol as its title and an image loaded through Glide from getNote(), if that is
 * non-null. Tapping a row's remove text calls the listener lambda with the row's current position
 * and its holding. The adapter never changes its own list, so any removal is left to the caller.
 */
package com.quarilia.presentation.view.mutualfunds.alerts

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding

class SipCancelAdapter (val context: Context, private val items: ArrayList<PortfolioHolding>, val listener: (Int, PortfolioHolding) -> Unit) : RecyclerView.Adapter<SipCancelAdapter.SipCancelViewHolder>() {

    /**
     * This starts out as the same list object as items, not a copy: rows are read from it, while
     * the count comes from items.
     */
    var sipLists = items;

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: SipCancelViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SipCancelViewHolder {
        return SipCancelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cancel_sip_items, parent, false))
    }

    inner class SipCancelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = itemView.findViewById<TextView>(R.id.text_sip_title)
        private val stockImage = itemView.findViewById<ImageView>(R.id.text_stock_image)
        private val removeButton = itemView.findViewById<TextView>(R.id.text_remove)

        init {
            removeButton.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while the row is detached or waiting for
                // layout; without this check, the list would be indexed at -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener(position, sipLists[position])
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            titleView.text = sipLists[position].getSymbol()
            sipLists[position].getNote()?.let { Glide.with(context).load(it).into(stockImage) }
        }
    }
}
