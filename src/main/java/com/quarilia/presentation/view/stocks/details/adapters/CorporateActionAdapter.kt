/*
 * Shows StockCorporateActionModel entries, each as an inflated corporate_action_item with purpose,
 * ex-date and record date. replaceItems clears the adapter's own list, copies the given one in and
 * redraws every row, so each call shows exactly the entries passed. The holder is a nested class,
 * so it only sees the item handed to bind.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.details.companyprofile.StockCorporateActionModel

class CorporateActionAdapter(private val context: Context) :
    RecyclerView.Adapter<CorporateActionAdapter.CorporateActionViewHolder>() {

    private val items = ArrayList<StockCorporateActionModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorporateActionViewHolder {
        val inflater = LayoutInflater.from(context)
        return CorporateActionViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CorporateActionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Clearing before copying means repeated calls never pile up rows; an empty list empties the
     * view.
     */
    fun replaceItems(item: ArrayList<StockCorporateActionModel>) {
        items.clear()
        items.addAll(item)
        notifyDataSetChanged()
    }

    class CorporateActionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.corporate_action_item, parent, false)) {

        /**
         * Nullable lookups: a missing id leaves that field null, and bind then skips it.
         */
        private val exDateText: TextView? = itemView.findViewById(R.id.text_ex_date)
        private val purposeText: TextView? = itemView.findViewById(R.id.text_purpose)
        private val recordDateText: TextView? = itemView.findViewById(R.id.text_record_date)

        fun bind(item: StockCorporateActionModel) {
            purposeText?.text = item.purpose
            // Both dates are shown exactly as received, with no reformatting.
            exDateText?.text = item.exDate
            recordDateText?.text = item.recordDate
        }
    }
}
