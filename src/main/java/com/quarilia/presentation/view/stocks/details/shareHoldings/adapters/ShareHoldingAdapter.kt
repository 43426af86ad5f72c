/*
 * Lists share-holding rows, one per model, each showing a category, a share count and a
 * percentage. addItems appends to the existing list instead of replacing it, then rebinds
 * everything. Each holder looks up its three text views once, and bind fills them.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.TickerShareHoldingsModel
import com.quarilia.presentation.view.utils.NumberFormatUtils

class ShareHoldingAdapter(private val context: Context) :
    RecyclerView.Adapter<ShareHoldingAdapter.ShareHoldingViewHolder>() {

    private var items = ArrayList<TickerShareHoldingsModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareHoldingViewHolder {
        // Inflates with the constructor context rather than the parent's context.
        val inflater = LayoutInflater.from(context)
        return ShareHoldingViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ShareHoldingViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    fun addItems(item: ArrayList<TickerShareHoldingsModel>) {
        // Calling addItems twice shows both batches, because nothing here clears items.
        items.addAll(item)
        notifyDataSetChanged()
    }

    inner class ShareHoldingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.share_holding_item, parent, false)) {
        private var categoryNameView: TextView? = itemView.findViewById(R.id.text_category_name)
        private var sharesView: TextView? = itemView.findViewById(R.id.text_no_of_shares)
        private var percentView: TextView? = itemView.findViewById(R.id.text_percent)

        fun bind(context: Context, item: TickerShareHoldingsModel?) {
            // A null item leaves all three views unchanged.
            if (item != null) {
                this.categoryNameView?.text = item.category
                // The count is converted to a string, then formatted by
                // NumberFormatUtils.formatRupeeWholeStrict.
                this.sharesView?.text = NumberFormatUtils.formatRupeeWholeStrict(item.noOfShares.toString())
                // The percent sign is appended as-is, so "12.5" shows as "12.5%".
                this.percentView?.text = item.percentage + "%"
            }

        }
    }
}
