/*
 * Lists profit-and-loss rows in a RecyclerView. addItems appends a batch and clearItems empties
 * the list, and each is followed by a full refresh. Each holder registers its click handler once
 * and finds its row in items by adapter position, both on click and on bind. Binding colours the
 * gain/loss amount and the percentage by the sign of their text form. It runs every figure,
 * including the percentage and the quantity string, through NumberFormatUtils.formatRupeesOrZero.
 */
package com.quarilia.presentation.view.portfolio.reports.transactions.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.reports.model.ProfitLossReportListModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class ProfitLossReportAdapter(context: Context, mListener: (ProfitLossReportListModel) -> Unit) :
    RecyclerView.Adapter<ProfitLossReportAdapter.ProfitLossViewHolder>() {
    private val items = ArrayList<ProfitLossReportListModel>()

    private val clickListener = mListener

    /**
     * Appends; earlier rows stay until clearItems is called.
     */
    fun addItems(items: ArrayList<ProfitLossReportListModel>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfitLossViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.profit_loss_report_item, parent, false)
        return ProfitLossViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfitLossViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class ProfitLossViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val reportNameView = itemView.findViewById<TextView>(R.id.text_report_name)
        private val percentView =
            itemView.findViewById<TextView>(R.id.text_percent)
        private val gainLossView =
            itemView.findViewById<TextView>(R.id.text_gain_loss)
        private val avgSellRateView = itemView.findViewById<TextView>(
            R.id.text_avg_sell_value_rate
        )
        private val totalSellView = itemView.findViewById<TextView>(R.id.text_total_sell_value)
        private val avgBuyRateView = itemView.findViewById<TextView>(
            R.id.text_avg_buy_value_rate
        )
        private val totalBuyView = itemView.findViewById<TextView>(R.id.text_total_buy_value)
        private val quantityView = itemView.findViewById<TextView>(R.id.text_qty)

        init {
            itemView.setOnClickListener { onItemClicked(adapterPosition) }
        }

        private fun onItemClicked(adapterPosition: Int) {
            // Clicks made while the position is NO_POSITION are ignored, but every row is still
            // rebound by the refresh that follows.
            if (adapterPosition != RecyclerView.NO_POSITION) clickListener(items[adapterPosition])
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(ledgerReportModel: ProfitLossReportListModel) {
            val textModel = items[adapterPosition]

            // The sign is detected from the Float's string form. -12.5f becomes "-12.5" and gets
            // the loss colours, and 0.0 gets the gain colours. -0.0 prints as "-0.0", so it counts
            // as a loss.
            if (textModel.gainLossValue.toString().contains("-")) {
                TextViewUtils.setPriceLossColors(gainLossView)
            } else {
                TextViewUtils.setPriceGainColors(gainLossView)
            }
            if (textModel.gainLossPercentage.toString().contains("-")) {
                TextViewUtils.setPriceLossColors(percentView)
            } else {
                TextViewUtils.setPriceGainColors(percentView)
            }

            // Floats go through toString before formatting, so formatRupeesOrZero receives forms
            // such as "1500.0", or exponent notation like "1.0E7" for large values.
            gainLossView.text = NumberFormatUtils.formatRupeesOrZero(textModel.gainLossValue.toString())
            percentView.text = NumberFormatUtils.formatRupeesOrZero(textModel.gainLossPercentage.toString())
            avgSellRateView.text = NumberFormatUtils.formatRupeesOrZero(textModel.sellRate.toString())
            totalSellView.text = NumberFormatUtils.formatRupeesOrZero(textModel.sellValue.toString())
            avgBuyRateView.text = NumberFormatUtils.formatRupeesOrZero(textModel.buyRate.toString())
            totalBuyView.text = NumberFormatUtils.formatRupeesOrZero(textModel.buyValue.toString())
            // Quantity is already a String and is passed through unchanged, so its formatting
            // depends on what the model holds.
            quantityView.text = NumberFormatUtils.formatRupeesOrZero(textModel.quantity)
            reportNameView.text = textModel.name
        }

    }
}
