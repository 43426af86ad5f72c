/*
 * Turns one holding's nullable fields into a PortfolioSummaryModel by assigning each field to a
 * target property with a different name.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummaryModel

/**
 * The numeric fields default to 0.0 but are still nullable, so a caller can pass null and it is
 * copied as it is.
 */
class PortfolioHoldingMapper(
    var symbol: String? = null,
    var quantity: Double? = 0.0,
    var companyName: String? = null,
    var exchange: String? = null,
    var currentValue: Double? = 0.0,
    var pnl: Double? = 0.0,
    var invested: Double? = 0.0,
    var returns: Double? = 0.0,
    var isin: String? = null,
    var sector: String? = null,
    var tickerId: String? = null,
    var weight: Double? = 0.0,
    var type: String? = null,
) {
    fun toPortfolioItem(): PortfolioSummaryModel {
        return PortfolioSummaryModel().also {
            // Fields are paired by position, not by name: for example symbol becomes
            // portfolioName, quantity becomes value and tickerId becomes lastUpdated.
            it.portfolioName = symbol
            it.value = quantity
            it.currency = companyName
            it.portfolioType = exchange
            it.valueChange = currentValue
            it.pricePercentageChange = pnl
            it.dayChange = invested
            it.dayChangePercent = returns
            it.status = isin
            it.description = sector
            it.totalReturn = weight
            it.lastUpdated = tickerId
            it.notes = type
        }
    }
}
