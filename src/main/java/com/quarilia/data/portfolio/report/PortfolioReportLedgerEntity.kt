/*
 * Converts a ledger report, made of an opening balance and its rows, into a
 * PortfolioLedgerReportModel. Each LedgerReportEntity row is mapped in its original order.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.PortfolioLedgerReportModel

data class PortfolioReportLedgerEntity(
    var openingBalance : Float = 0F,
    var ledgerDataReports: MutableList<LedgerReportEntity>? = null
) {
    fun toPresentation () : PortfolioLedgerReportModel{
        val portfolioLedgerReportModel = PortfolioLedgerReportModel()
        portfolioLedgerReportModel.openingBalance = openingBalance
        // The safe call leaves the model's list null when no rows were set.
        val ledgerReportModels = ledgerDataReports?.map {
             it.toPresentation()
        }
        portfolioLedgerReportModel.ledgerDataReports = ledgerReportModels
        return  portfolioLedgerReportModel
    }
}
