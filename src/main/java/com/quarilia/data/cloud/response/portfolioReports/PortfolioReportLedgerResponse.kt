/*
 * Builds a ledger report entity from the response, copying the opening balance and converting each
 * ledger row with its toEntity.
 */
package com.quarilia.data.cloud.response.portfolioReports

import com.quarilia.data.portfolio.report.LedgerReportEntity
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity

/**
 * Response data for the portfolio report ledger data
 */
data class PortfolioReportLedgerResponse(
    val openingBalance: Float = 0f,
    val ledgerDataReports: List<LedgerReportResponse>? = null,
) {
    fun toEntity() : PortfolioReportLedgerEntity{
        val entity = PortfolioReportLedgerEntity()
        entity.openingBalance = openingBalance
        // Rows keep their order, and a null row list gives a null entity list.
        entity.ledgerDataReports = ledgerDataReports?.map {
            it.toEntity()
        } as ArrayList<LedgerReportEntity>?
        return entity
    }
}
