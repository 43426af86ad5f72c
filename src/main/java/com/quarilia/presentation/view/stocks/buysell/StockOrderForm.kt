package com.quarilia.presentation.view.stocks.buysell

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quarilia.R
import com.quarilia.holding.model.HoldingDetailsModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors

/**
 * The order entry form of BuyStockActivity and StocksSellActivity (activity_buy_sell_stock): the
 * quote, the order type, product and validity, quantity and prices, and the total. toModel fills
 * the HoldingDetailsModel that StockBuySellConfirmFragment and BuySellConfirmFragment read.
 */
class StockOrderForm(private val activity: Activity) {
    private val quantityEdit: EditText = activity.findViewById(R.id.edit_quantity)
    private val limitEdit: EditText = activity.findViewById(R.id.edit_limit_price)
    private val stopLossEdit: EditText = activity.findViewById(R.id.edit_stop_loss)
    private val reasonEdit: EditText = activity.findViewById(R.id.edit_reason)
    private val totalText: TextView = activity.findViewById(R.id.text_total)

    /** The last traded price of the quote on screen. */
    var lastPrice = 0.0
        private set
    var stockName = ""
        private set

    init {
        activity.findViewById<RadioGroup>(R.id.rg_order_type).setOnCheckedChangeListener { _, checkedId ->
            limitEdit.visibility = if (checkedId == R.id.rd_market) View.GONE else View.VISIBLE
            stopLossEdit.visibility = if (checkedId == R.id.rd_stop_loss) View.VISIBLE else View.GONE
            updateTotal()
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateTotal()
        }
        quantityEdit.addTextChangedListener(watcher)
        limitEdit.addTextChangedListener(watcher)
    }

    fun setQuantity(quantity: String) = quantityEdit.setText(quantity)

    /** An order being edited: its product and quantity, and its limit price to change. */
    fun edit(quantity: String, limit: String, product: String?) {
        activity.findViewById<RadioButton>(R.id.rd_limit).isChecked = true
        activity.findViewById<RadioButton>(if (product == "INTRA_DAY") R.id.rd_intraday else R.id.rd_delivery).isChecked = true
        setQuantity(quantity)
        limitEdit.setText(limit)
    }

    fun bindQuote(details: StockDetails) {
        stockName = details.companyName ?: stockName
        activity.findViewById<TextView>(R.id.text_stock_name).text = stockName
        activity.findViewById<TextView>(R.id.text_stock_rate).text = NumberFormatUtils.formatRupeesOrZero(details.price)
        val variation = activity.findViewById<TextView>(R.id.text_stock_variation)
        variation.text = NumberFormatUtils.formatRupeesOrZero(details.change) +
                " (" + NumberFormatUtils.formatRupeesOrZero(details.changePercent) + "%)"
        if ((details.changePercent?.toDoubleOrNull() ?: 0.0) < 0) variation.setPriceLossColors() else variation.setPriceGainColors()
        lastPrice = details.price?.toDoubleOrNull() ?: 0.0
        updateTotal()
    }

    fun orderTypeLabel(): String = when (activity.findViewById<RadioGroup>(R.id.rg_order_type).checkedRadioButtonId) {
        R.id.rd_limit -> "Limit Price"
        R.id.rd_stop_loss -> "Stop Loss"
        else -> "Market Order"
    }

    private fun isMarketOrder() = orderTypeLabel() == "Market Order"

    fun quantity(): Int = quantityEdit.text.toString().toIntOrNull() ?: 0

    private fun limitPrice(): Double = limitEdit.text.toString().toDoubleOrNull() ?: 0.0

    private fun stopLossPrice(): Double = stopLossEdit.text.toString().toDoubleOrNull() ?: 0.0

    /** Market orders go at the last price, the others at the limit price entered. */
    private fun orderPrice(): Double = if (isMarketOrder()) lastPrice else limitPrice()

    private fun total(): Double = quantity() * orderPrice()

    private fun updateTotal() {
        totalText.text = "Total: " + NumberFormatUtils.formatRupeesOrZero(total().toString())
    }

    /** The reason the order cannot go ahead, or null when the form is complete. */
    fun validate(availableQuantity: Int? = null): String? = when {
        quantity() <= 0 -> "Please enter quantity"
        availableQuantity != null && quantity() > availableQuantity -> "You can sell at most $availableQuantity shares"
        !isMarketOrder() && limitPrice() <= 0.0 -> "Please enter limit price"
        orderTypeLabel() == "Stop Loss" && stopLossPrice() <= 0.0 -> "Please enter stop loss trigger price"
        else -> null
    }

    /**
     * The confirm sheets read this model by position: name is the exchange shown, exchange the
     * stock name, dayChange the ticker, fundCode the exchange code, ticker the order type,
     * currency the product, weekChange the validity, quantity the portfolio id, rowCount the
     * shares, riskLevel the reason, description/currencyCode the price, averagePrice the limit,
     * lastPrice the stop loss trigger and benchmark the total; category and fundType the id of an
     * order being edited.
     */
    fun toModel(tickerId: String, exchangeCode: String, portfolio: Portfolio, orderId: String = ""): HoldingDetailsModel {
        val product = if (activity.findViewById<RadioButton>(R.id.rd_intraday).isChecked) "Intraday" else "Delivery"
        val validity = if (activity.findViewById<RadioButton>(R.id.rd_gtc).isChecked) "GTC" else "GFD"
        return HoldingDetailsModel().apply {
            name = exchangeCode
            exchange = stockName
            dayChange = tickerId
            fundCode = exchangeCode
            ticker = orderTypeLabel()
            currency = product
            weekChange = validity
            monthChange = ""
            quantity = portfolio.tradeCount
            rowCount = this@StockOrderForm.quantity()
            riskLevel = reasonEdit.text.toString()
            description = orderPrice().toString()
            currencyCode = NumberFormatUtils.formatRupeesOrZero(orderPrice().toString())
            averagePrice = limitPrice()
            lastPrice = stopLossPrice()
            benchmark = total().toString()
            sector = portfolio.label ?: ""
            isin = portfolio.accountId?.toString() ?: ""
            category = orderId     // the order edited, as the buy confirm sheet reads it
            fundType = orderId     // and the sell confirm sheet
        }
    }
}
