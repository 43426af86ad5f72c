/*
 * Shows a list of MarketSummary rows, each with a display name, ticker, currency and a date
 * formatted from its sector field. Rows come only from addItems, which appends, and clearItems,
 * which empties the list, and each call redraws the whole list. Tapping the company text hands
 * that row's MarketSummary to mListener and then redraws every row.
 */
package com.quarilia.presentation.view.dashboard.market.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.utils.DateFormatUtils

class CorporateActionsAdapter(context: Context, val mListener: (MarketSummary) -> Unit) : RecyclerView.Adapter<CorporateActionsAdapter.CorporateActionViewHolder>() {

    /**
     * RecyclerView positions index straight into this list, so it may only change together with a
     * notify call.
     */
    private val items: MutableList<MarketSummary> = mutableListOf()

    inner class CorporateActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val companyView: TextView? = itemView.findViewById(R.id.text_company)
        private val nameView: TextView? = itemView.findViewById(R.id.text_name)
        private val typeView: TextView? = itemView.findViewById(R.id.text_type)
        private val dateView: TextView? = itemView.findViewById(R.id.text_date)

        init {
            val compat: LinearLayoutCompat? = itemView.findViewById(R.id.rl_parent)
            companyView?.setOnClickListener {
                // The NO_POSITION check skips taps on a holder that has been removed or is waiting
                // for layout, where adapterPosition would not point at this row.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(adapterPosition)
            }
        }

        private fun onItemClick(position: Int) {
            val bookmarkItem = items[position]
            mListener(bookmarkItem)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(activeStocksItem: MarketSummary) {
            companyView?.text = items[position].displayName
            nameView?.text = items[position].ticker
            typeView?.text = items[position].currency
            // A null sector sets null text, which empties the date view instead of calling the
            // formatter.
            dateView?.text = items[position].sector?.let {
                DateFormatUtils.formatIsoDateDashed(it)
            }
            // OR keeps the view's other paint flags, so binding a recycled holder many times still
            // leaves a single underline.
            companyView?.paintFlags = companyView?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG)!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorporateActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_holder_corporate_actions_items, parent, false)
        return CorporateActionViewHolder(view as View)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CorporateActionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    fun addItems(list: List<MarketSummary>) {
        // Appends rather than replaces, so call clearItems first to show a fresh list.
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
