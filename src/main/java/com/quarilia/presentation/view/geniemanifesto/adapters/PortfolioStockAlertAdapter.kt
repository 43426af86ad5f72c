/*
 * Shows portfolio stock alerts in a RecyclerView, one row per PortfolioStock. setItems copies the
 * caller's list into the adapter's own list and redraws every row. onBindViewHolder passes each
 * item and the adapter's alert type to StockAlertViewHolder.bind, which fills the texts, colours
 * the percent line and shows or hides the parameter row. The type is fixed at construction, so
 * every row follows the same rule.
 */
package com.quarilia.presentation.view.geniemanifesto.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioStock
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class PortfolioStockAlertAdapter(private val type: String) :
    RecyclerView.Adapter<PortfolioStockAlertAdapter.StockAlertViewHolder>() {

    private val items: MutableList<PortfolioStock> = mutableListOf()

    class StockAlertViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_portfolio_stocks_alert, parent, false)) {
        private val stockNameView: TextView = itemView.findViewById(R.id.text_stock_name)
        private val priceView: TextView = itemView.findViewById(R.id.text_stock_price)
        private val percentView: TextView = itemView.findViewById(R.id.text_stock_percent)
        private val paramValueView: TextView = itemView.findViewById(R.id.text_stock_paramter_value)
        private val paramNameView: TextView = itemView.findViewById(R.id.text_stock_parameters)
        private val portfolioNameView: TextView = itemView.findViewById(R.id.text_portfolio_name)
        // Each branch below sets colours and visibility explicitly because a recycled holder keeps
        // whatever its previous item left behind.
        fun bind (data: PortfolioStock, type: String) {
            stockNameView.text = data.stockName
            portfolioNameView.text = data.portfolioName
            // Reads as total, then change in brackets: a total "X" and a change "Y" give "X (Y%)".
            percentView.text = NumberFormatUtils.formatRupeesOrZero(data.totalValue).plus(" (")
                .plus(NumberFormatUtils.formatRupeesOrZero(data.percentChange)).plus("%)")
            paramValueView.text = NumberFormatUtils.formatRupeeWholeStrict(data.parameterValue).toString()
            priceView.text = NumberFormatUtils.formatRupeesOrZero(data.stockPrice).toString()
            // Elvis binds tighter than <, so a missing or unparseable change counts as 0.0 and
            // gets gain colours, while "-1.5" becomes -1.5 and gets loss colours.
            if(data.percentChange?.toDoubleOrNull()?:0.0<0)
                TextViewUtils.setPriceLossColors(percentView)
            else
                TextViewUtils.setPriceGainColors(percentView)

            // The parameter row is hidden for price shocker alerts
            if(type.equals("PORTFOLIO_PRICE_SHOCKER"))
                // Any other type, including an empty string, shows the row.
                ViewUtils.makeViewsGone(paramValueView, paramNameView)
            else
                ViewUtils.makeViewsVisible(paramValueView, paramNameView)
        }
    }
    override fun getItemCount(): Int  = this.items.size

    override fun onBindViewHolder(holder: StockAlertViewHolder, position: Int) {
        holder.bind(this.items[position], this.type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockAlertViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StockAlertViewHolder(inflater, parent)
    }

    /**
     * Copies the elements, so later edits to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    fun setItems(list: List<PortfolioStock>){
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()

    }
}
