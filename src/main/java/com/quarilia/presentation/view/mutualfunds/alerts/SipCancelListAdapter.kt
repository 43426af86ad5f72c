/*
 * RecyclerView adapter that lists portfolio transaction items as cancellable rows, reusing the
 * cancel_sip_items row layout. Each row shows the item's name, and Glide loads the websiteUrl into
 * the image only when that URL is non-null. Tapping remove sends the row's current position and
 * its item to the listener lambda; the adapter does not remove anything itself.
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
import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem

class SipCancelListAdapter(private var context: Context, private val items: ArrayList<PortfolioItem>, val listener: (Int, PortfolioItem) -> Unit) : RecyclerView.Adapter<SipCancelListAdapter.SipCancelListViewHolder>() {

    /**
     * This refers to the same list object as items; binding reads from it, while getItemCount
     * reads items.
     */
    var sipLists = items;

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: SipCancelListViewHolder, position: Int) {
        // Binds with the context passed to the constructor rather than the parent's, so Glide ties
        // its request to that context's lifecycle.
        holder.bind(position,context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SipCancelListViewHolder {
        return SipCancelListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cancel_sip_items, parent, false))
    }

    inner class SipCancelListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = itemView.findViewById<TextView>(R.id.text_sip_title)
        private val stockImage = itemView.findViewById<ImageView>(R.id.text_stock_image)
        private val removeButton = itemView.findViewById<TextView>(R.id.text_remove)

        init {
            removeButton.setOnClickListener {
                // For example, in a three-item list a tap on the last row calls listener(2,
                // sipLists[2]); a row with no position is ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) listener(pos,sipLists[pos])
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: Int,context: Context) {
            titleView.text = sipLists[position].name
            sipLists[position].websiteUrl?.let { Glide.with(context).load(it).into(stockImage) }
        }
    }
}
