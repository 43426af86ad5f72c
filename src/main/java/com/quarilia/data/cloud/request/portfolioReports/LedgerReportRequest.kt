/*
 * Holds mutable date, month, debit/credit, paging and portfolio filters for a ledger report, each
 * defaulting to zero or empty.
 */
package com.quarilia.data.cloud.request.portfolioReports

data class LedgerReportRequest(
    var debitCredit: String ="",
    var from: String ="",
    var monthYear: String ="",
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var portfolioId: Int = 0,
    var to: String ="",
    var value: Int = 0
)
