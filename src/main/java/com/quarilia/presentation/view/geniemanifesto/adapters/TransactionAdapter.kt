/*
 * Lists order transactions in a RecyclerView and reports taps to the caller. setTransactions
 * replaces the adapter's list and redraws all rows. onCreateViewHolder inflates a row, and
 * onBindViewHolder wires the click listener and passes the item with the adapter's Context to
 * TransactionViewHolder.bind. bind fills the texts and picks the Buy or Sell badge. The Context
 * given at construction is the one used to load those badge drawables.
 */
package com.quarilia.presentation.view.geniemanifesto.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R
import com.quarilia.presentation.view.geniemanifesto.models.TransactionModel
import com.quarilia.presentation.view.utils.NumberFormatUtils

class TransactionAdapter(
    private val context: Context,
    portfolioName: String,
    val listener: (pos: Int)-> Unit
) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    private var transactions: MutableList<TransactionModel> = arrayListOf()

    class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stockNameView: TextView = itemView.findViewById(R.id.text_stock_name)
        private val priceView: TextView = itemView.findViewById(R.id.text_stock_price)
        private val quantityView: TextView = itemView.findViewById(R.id.text_qty)
        private val amountView: TextView = itemView.findViewById(R.id.text_amount)
        private val typeView: TextView = itemView.findViewById(R.id.text_label_transaction_type)
        private val portfolioNameView: TextView = itemView.findViewById(R.id.text_portfolio_name)

        fun bind (transactionModel: TransactionModel, context: Context) {
            stockNameView.text = transactionModel.stockName
            priceView.text = NumberFormatUtils.formatRupeesOrZero(transactionModel.stockPrice).toString()
            // Equity rows show the whole-number units field; every other instrument type, or a
            // null type, shows the fractional quantity field.
            if(transactionModel.instrumentType.equals("EQUITY"))
                quantityView.text = transactionModel.units.toString()
            else
                quantityView.text = transactionModel.quantity.toString()

            // The detail is read but not shown
            transactionModel.detail
            amountView.text = NumberFormatUtils.formatRupeeWholeStrict(transactionModel.amount.toString())
            // Only an exact "BUY" gives the green Buy badge; any other side, null included, falls
            // through to the red Sell badge.
            if(transactionModel.orderSide.equals("BUY")) {
                typeView.text = "Buy"
                typeView.background = ContextCompat.getDrawable(context, R.drawable.bg_left_half_green)
            } else {
                typeView.text = "Sell"
                typeView.background = ContextCompat.getDrawable(context, R.drawable.bg_half_red)
            }

            portfolioNameView.text = transactionModel.portfolioName
        }
    }

    override fun getItemCount(): Int  = this.transactions.size

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // A fresh listener is set on each bind, replacing the one a recycled view held for its
        // earlier row.
        holder.itemView.setOnClickListener {
            listener.invoke(position)
        }
        // With an empty list the bind is skipped, but the click listener above is still set.
        if(transactions.size>0) holder.bind(this.transactions[position], context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transaction_alert_item, parent, false)
        return TransactionViewHolder(view)
    }

    /**
     * Empties the list held so far, then keeps a copy of this list rather than the list itself.
     */
    fun setTransactions(transactions: MutableList<TransactionModel>){
        this.transactions.clear()
        this.transactions = transactions.toMutableList()
        notifyDataSetChanged()
    }
}
