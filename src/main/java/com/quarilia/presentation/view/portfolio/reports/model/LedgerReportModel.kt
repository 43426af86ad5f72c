/*
 * Describes one ledger row; every field is mutable, with zero or null defaults.
 */
package com.quarilia.presentation.view.portfolio.reports.model

data class LedgerReportModel(
    var closingBalance: Float = 0f,
    var date: String? = null,
    var debitCredit: Float = 0f,
    var narration: String? = null
)
