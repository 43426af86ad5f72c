/*
 * Carries one holdings-passbook entry and converts it into a PortfolioEntryDraft.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioEntryDraft

data class StockHoldingsPassbookResponse(
    val created: String? = null,
    val portfolioId: Int? = 0,
    val rate: Double? = 0.0,
    val reason: String? = null,
    val remainingQuantity: Double? = 0.0,
    val value: Double? = 0.0,
    val tickerId: String? = null
) {
    /**
     * Copies by position: created goes to instrumentName, portfolioId to quantity,
     * remainingQuantity to pnL and value to peRatio; numbers default to zero when omitted, yet
     * stay nullable.
     */
    fun toEntity(): PortfolioEntryDraft {
        return PortfolioEntryDraft().also {
            it.instrumentName = this.created
            it.quantity = this.portfolioId
            it.price = this.rate
            it.tooltip = this.reason
            it.pnL = this.remainingQuantity
            it.peRatio = this.value
            it.ticker = this.tickerId
        }
    }
}
