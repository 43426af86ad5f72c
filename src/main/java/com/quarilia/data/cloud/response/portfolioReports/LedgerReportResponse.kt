/*
 * Holds one ledger line from a report response, and toEntity copies the closing balance, date,
 * debit-credit amount and narration, unchanged, into a fresh LedgerReportEntity.
 */
package com.quarilia.data.cloud.response.portfolioReports

import com.quarilia.data.portfolio.report.LedgerReportEntity

data class LedgerReportResponse(
    val closingBalance: Float = 0f,
    val date: String? = null,
    val debitCredit: Float = 0f,
    val narration: String? = null,
) {
    fun toEntity(): LedgerReportEntity {
        // A null date or narration stays null in the entity.
        return LedgerReportEntity().also { entity ->
            entity.closingBalance = closingBalance
            entity.date = date
            entity.debitCredit = debitCredit
            entity.narration = narration
        }
    }
}
