/*
 * Binds transaction report rows into a RecyclerView from a list the adapter owns. addItems appends
 * a page and clear empties the list, and both redraw every row. A tap sends the row's model to the
 * listener, then redraws every row again. bind reads its model from the list at the holder's
 * current position, not from its argument, and any exception during binding is caught and printed.
 */
package com.quarilia.presentation.view.portfolio.reports.transactions.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioTransactionReportModel
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors

class TransactionsAdapter(context: Context,
                     private val mListener: (PortfolioTransactionReportModel) -> Unit):
    RecyclerView.Adapter<TransactionsAdapter.ReportViewHolder>() {

    /**
     * Appended to by addItems and emptied by clear; rows are looked up here by adapter position.
     */
    private var items: ArrayList<PortfolioTransactionReportModel> = arrayListOf()


    override fun getItemCount(): Int {
        return items.size
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TransactionsAdapter.ReportViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionsAdapter.ReportViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.transactions_report_item, parent, false)
        return ReportViewHolder(view)
    }



    /**
     * Elements are added to this adapter's own list, and the full refresh redraws every visible
     * row.
     */
    fun addItems(list: ArrayList<PortfolioTransactionReportModel>) {
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    inner class ReportViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            // A tap reports the row to the listener and triggers a full rebind of every row.
            itemView.setOnClickListener {
                // A row that is being removed or not yet laid out has NO_POSITION, so the listener
                // is skipped, though the refresh below still runs.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener(items[adapterPosition])
                }
                notifyAdapterChanged(adapterPosition)
            }
        }

        /**
         * The position is ignored; every row is redrawn.
         */
        private fun notifyAdapterChanged(position: Int){
            notifyDataSetChanged()
        }


        private val date: TextView = itemView.findViewById<TextView>(R.id.text_date)
        private val buySell: TextView = itemView.findViewById<TextView>(R.id.text_buy_sell)
        private val scripName: TextView = itemView.findViewById<TextView>(R.id.text_scrip_name)
        private val quantity: TextView = itemView.findViewById<TextView>(R.id.text_quantity)

        private val price: TextView = itemView.findViewById<TextView>(R.id.text_price)
        private val nse: TextView = itemView.findViewById<TextView>(R.id.text_nse)
        private val nseLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_nse)

        private val value: TextView = itemView.findViewById<TextView>(R.id.text_value)
        private val time: TextView = itemView.findViewById<TextView>(R.id.text_time)



        @SuppressLint("SetTextI18n")
        fun bind(report: PortfolioTransactionReportModel) {
            try {
                // Reads items[adapterPosition], so the report parameter is not used.
                val item = items[adapterPosition]

                // Any buy/sell label containing "SELL" gets loss colours; everything else gets
                // gain colours.
                if(item.buySell.contains("SELL")){
                    buySell.setPriceLossColors()
                }else{
                    buySell.setPriceGainColors()
                }


                val dateTime = DateFormatUtils.formatIsoToDayMonthYearTimeComma(item.transactionDate)
                // The formatted text must contain a comma: "12 Mar 2024, 10:30 AM" splits into the
                // date and time parts, and text without a comma makes split[1] throw, which the
                // catch below absorbs.
                val split =  dateTime.split(",")
                val date = split[0]
                val time = split[1]
                this.date.text = date
                this.time.text = time
                this.buySell.text = item.buySell
                this.scripName.text = item.name
                this.quantity.text = item.quantity.toString()
                this.price.text = NumberFormatUtils.formatRupeesOrZero(item.price.toString())
                // The exchange row shows only when an exchange code is present and the ticker does
                // not start with "MF".
                if(!TextUtils.isEmpty(item.exchangeCode)) {
                    this.nse.text = item.exchangeCode
                    if(item.tickerId.startsWith("MF")){
                        nseLayout.makeViewsGone()
                    }else{
                        nseLayout.makeViewsVisible()
                    }
                }else{
                    nseLayout.makeViewsGone()
                }
                this.value.text = NumberFormatUtils.formatRupeesOrZero(item.value.toString())

            }catch (e: Exception){
                // Fields set before the exception keep their new text, and the remaining views
                // keep whatever a recycled row showed before.
                e.printStackTrace()
            }
        }
    }
}
