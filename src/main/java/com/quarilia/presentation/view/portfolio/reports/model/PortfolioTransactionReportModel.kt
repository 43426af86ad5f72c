/*
 * Describes one transaction row; fields default to empty strings or zero, except transactionDate,
 * which defaults to null.
 */
package com.quarilia.presentation.view.portfolio.reports.model

/**
 * tickerId is the only read-only property; quantity is a String, while price and value are Floats.
 */
data class PortfolioTransactionReportModel(
    var buySell: String = "",
    var created: String = "",
    var date: String = "",
    var exchangeCode: String = "",
    var name: String = "",
    var price: Float = 0f,
    var quantity: String = "",
    val tickerId:String = "",
    var transactionDate: String? = null,
    var value: Float = 0f
)
