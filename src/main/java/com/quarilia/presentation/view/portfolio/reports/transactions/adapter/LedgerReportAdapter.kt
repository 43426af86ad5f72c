/*
 * Shows ledger entries in a RecyclerView. addItems appends a batch and clearItems empties the
 * list, and each triggers a full refresh. Each holder looks its row up in the adapter's items by
 * adapter position, both when binding and when clicked. Binding colours the debit/credit amount by
 * sign, highlights a buy or sell word in the narration, and formats amounts with
 * NumberFormatUtils.
 */
package com.quarilia.presentation.view.portfolio.reports.transactions.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.reports.model.LedgerReportModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class LedgerReportAdapter(context: Context, mListener: (LedgerReportModel) -> Unit) :
    RecyclerView.Adapter<LedgerReportAdapter.LedgerViewHolder>() {
    private val items = ArrayList<LedgerReportModel>()

    private val clickListener = mListener

    /**
     * Appends rather than replaces. Adding the same batch again without calling clearItems first
     * shows those rows twice.
     */
    fun addItems(items: ArrayList<LedgerReportModel>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LedgerViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.financial_ledger_report_item, parent, false)
        return LedgerViewHolder(view)
    }

    override fun onBindViewHolder(holder: LedgerViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class LedgerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateView = itemView.findViewById<TextView>(R.id.text_date)
        private val narrationView = itemView.findViewById<TextView>(R.id.text_narration)
        private val debtCreditView =
            itemView.findViewById<TextView>(R.id.text_debt_credt)
        private val closingBalanceView =
            itemView.findViewById<TextView>(R.id.text_closing_bal)

        init {
            // Registered once per holder; the position is read at click time, so it matches
            // whatever row the recycled holder now shows.
            itemView.setOnClickListener { onItemClicked(adapterPosition) }
        }

        private fun onItemClicked(adapterPosition: Int) {
            // NO_POSITION occurs while the row is being removed or the data is being refreshed.
            // The listener is skipped then, but the full refresh below still runs.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener(items[adapterPosition])
            }
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(ledgerReportModel: LedgerReportModel) {
            val textModel = items[adapterPosition]

            // A negative amount gets the loss colours, and zero or above gets the gain colours.
            // The minus sign is then stripped from the text, so colour alone shows the direction:
            // -250 displays as the formatted 250 in loss colours.
            if (textModel.debitCredit < 0) {
            TextViewUtils.setPriceLossColors(debtCreditView)
            }else{
                TextViewUtils.setPriceGainColors(debtCreditView)
            }

            // Highlight the leading "Sell" / "Buy" word of the narration
            if (textModel.narration!!.contains("Sell")) {
                // The span covers characters 0 to 3 (the end index is exclusive), the length of
                // "Sell". For "Sell 10 units", just "Sell" is coloured.
                narrationView.text =
                    createSpan(textModel.narration.toString(), 0, 4, Color.parseColor("#FF0031"))
            } else if (textModel.narration!!.contains("Buy")) {
                // "Sell" is tested first, so a narration containing both words gets the sell
                // highlight over its first three characters.
                narrationView.text =
                    createSpan(textModel.narration.toString(), 0, 3, Color.parseColor("#00B46F"))
            } else {
                narrationView.text = textModel.narration
            }

            dateView.text = textModel.date
            debtCreditView.text = NumberFormatUtils.formatRupeesOrZero(textModel.debitCredit.toString())
                .replace("-", "")
            closingBalanceView.text = NumberFormatUtils.formatRupeesOrZero(textModel.closingBalance.toString())

        }

    }

    /**
     * Wraps the text in a SpannableString and colours [start, end). SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * the colour from spreading to text inserted at either edge.
     */
    private fun createSpan(text: String, start: Int, end: Int, color: Int): Spannable {
        val commandAsColoredText: Spannable = SpannableString(text)

        commandAsColoredText.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return commandAsColoredText
    }


}
