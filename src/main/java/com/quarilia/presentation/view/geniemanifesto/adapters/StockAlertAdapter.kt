/*
 * Lists portfolio stocks, each with a name, a price, a line showing value and percent change, and
 * a second figure labelled either Deviation or Concentration. The type string given at
 * construction picks that label for every row. Row taps pass the bound position to the listener.
 * setItems adopts the caller's list and redraws all rows.
 */
package com.quarilia.presentation.view.geniemanifesto.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioStock
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class StockAlertAdapter(private val type: String, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<StockAlertAdapter.StockViewHolder>() {
    /**
     * A var because setItems swaps in the caller's list instead of copying it.
     */
    private var items: ArrayList<PortfolioStock> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        holder.bind(items[position], type)
        // Each bind sets a fresh listener that captures the position it was bound at.
        holder.itemView.setOnClickListener {
            listener(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.transaction_asset_item, parent, false)
        return StockViewHolder(view)
    }

    class StockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stockNameView = itemView.findViewById<TextView>(R.id.text_stock_name)
        private val stockPriceView = itemView.findViewById<TextView>(R.id.text_stock_price)
        private val percentView = itemView.findViewById<TextView>(R.id.text_stock_percent)
        private val concentrationView = itemView.findViewById<TextView>(R.id.text_concentration)
        private val concentrationLabelView =
            itemView.findViewById<TextView>(R.id.text_label_concentration)

        fun bind(genieStockNotificationModel: PortfolioStock, type: String) {

            stockNameView.text = genieStockNotificationModel.stockName
            stockPriceView.text =
                NumberFormatUtils.formatRupeesOrZero(genieStockNotificationModel.stockPrice).toString()

            // The change line is written only when percentChange has text. Otherwise the view
            // is cleared.
            if (genieStockNotificationModel.percentChange != null && !TextUtils.isEmpty(
                    genieStockNotificationModel.percentChange
                )
            ) {
                // percentChange is parsed as a double, so "2" becomes 2.0 and later goes to
                // formatting as the text "2.0". A null totalValue counts as 0.0.
                val percent = genieStockNotificationModel.percentChange?.toDouble() ?: 0.0
                val totalValue = genieStockNotificationModel.totalValue?.toDouble() ?: 0.0
                // The colour follows the sign of totalValue, not of the percent: "-120.5" gives
                // loss colours, while 0 or a missing value gives gain colours.
                if (totalValue < 0) {
                    TextViewUtils.setPriceLossColors(percentView)
                } else {
                    TextViewUtils.setPriceGainColors(percentView)
                }
                // Reads as the formatted totalValue, followed by the formatted percent in brackets
                // with a percent sign.
                percentView.text =
                    "${NumberFormatUtils.formatRupeesOrZero(genieStockNotificationModel.totalValue)}" +
                            " (${NumberFormatUtils.formatRupeesOrZero(percent.toString())}%)"
            } else {
                percentView.text = ""
            }
            // Every branch writes both views, so a recycled row never keeps text from an earlier
            // stock.
            if (type == "CHANGE_IN_MODEL_PORTFOLIO") {
                concentrationLabelView.text = "Deviation"
                if (!TextUtils.isEmpty(genieStockNotificationModel.parameterName)) {
                    // In this mode the figure comes from parameterName with a trailing percent
                    // sign, and it is blank when that field is empty.
                    concentrationView.text =
                        NumberFormatUtils.formatRupeesOrZero(genieStockNotificationModel.parameterName) + "%"
                } else {
                    concentrationView.text = ""
                }
            } else {
                concentrationLabelView.text = "Concentration"
                // The ratio is shown only when percentChange has text, whatever ratio holds.
                if (!TextUtils.isEmpty(genieStockNotificationModel.percentChange)) {
                    concentrationView.text =
                        NumberFormatUtils.formatNumberUs(genieStockNotificationModel.ratio) + "%"
                } else {
                    concentrationView.text = ""
                }
            }
        }
    }

    fun setItems(list: ArrayList<PortfolioStock>) {
        // Empties the list held until now unless the same list is passed again, then adopts the
        // caller's list as it is, without copying. Later edits to that list show up after the next notify.
        if (this.items !== list) this.items.clear()
        this.items = list
        // Redraws every row, since no per-item difference is worked out.
        this@StockAlertAdapter.notifyDataSetChanged()
    }
}
