/*
 * Copies one transaction row field by field into a new entity without parsing or checks, so dates
 * stay strings.
 */
package com.quarilia.data.cloud.response.portfolioReports

import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity

/**
 * Response data for the portfolio transactions
 */
data class PortfolioTransactionReportResponse(
    val buySell: String = "",
    val created: String = "",
    val date: String = "",
    val exchangeCode: String = "",
    val name: String = "",
    val price: Float = 0.0f,
    val quantity: String = "",
    val tickerId: String = "",
    var transactionDate: String? = null,
    val value: Float = 0.0f
) {
    fun toEntity() : PortfolioTransactionReportEntity {
        val entity = PortfolioTransactionReportEntity()
        entity.buySell = buySell
        entity.created = created
        entity.date = date
        entity.exchangeCode = exchangeCode
        entity.name = name
        entity.price = price
        // Quantity is passed on as text, unlike the Float price and value.
        entity.quantity = quantity
        entity.tickerId = tickerId
        entity.value = value
        // transactionDate is the only nullable field; the other fields default to empty strings or
        // zero and are copied as they are.
        entity.transactionDate = transactionDate
        return entity
    }
}
