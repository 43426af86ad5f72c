/*
 * Wraps a quote record of symbol, price, percent change and volume and copies them into a
 * QuoteSummary, passing volume through setCount.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.QuoteSummary

class BalanceSheetAnnualPeriodsEntity{
    var symbol: String? = null
    var price: Double? = 0.0
    var changePercent: Double? = 0.0
    var volume: Int? = 0

    fun toDetails(): QuoteSummary {
        return QuoteSummary().also {
            it.price = this.price
            it.change = this.changePercent
            it.setCount(this.volume)
            it.name = this.symbol
        }
    }
}
