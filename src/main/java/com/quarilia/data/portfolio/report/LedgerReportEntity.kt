/*
 * Data class for one ledger row. toPresentation copies all four fields into a new
 * LedgerReportModel, and PortfolioReportLedgerEntity calls it for each row it holds.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.LedgerReportModel

data class LedgerReportEntity (
    var closingBalance : Float = 0F,
    var date: String? = null,
    var debitCredit: Float = 0F,
    var narration: String? = null
){
    fun toPresentation() : LedgerReportModel {
        val ledgerReportModel = LedgerReportModel()
        ledgerReportModel.closingBalance = closingBalance
        ledgerReportModel.date = date
        ledgerReportModel.debitCredit = debitCredit
        ledgerReportModel.narration = narration
        return ledgerReportModel

    }
}
