/*
 * Holds mutable profit/loss report filters, with paging and portfolio id, each defaulting to zero
 * or empty.
 */
package com.quarilia.data.cloud.request.portfolioReports

/**
 * As a data class, equals and copy cover all nine properties.
 */
data class PortfolioProfitLossReportRequest(
    var from: String="",
    var gainLoss: String = "",
    var monthYear: String ="",
    var pageNo: Int = 0,
    var pageSize: Int =0,
    var portfolioId: Int = 0,
    var to: String ="",
    var type: String ="",
    var value: Int = 0
)
