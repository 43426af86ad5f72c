/*
 * Pairs an opening balance, defaulting to zero, with a nullable list of ledger rows.
 */
package com.quarilia.presentation.view.portfolio.reports.model

data class PortfolioLedgerReportModel(
    var openingBalance: Float = 0f,
    var ledgerDataReports: List<LedgerReportModel>? = null)
