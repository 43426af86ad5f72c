/*
 * Holds one mutual-fund passbook row and converts it into a PortfolioItemDraft.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.quarilia.data.entity.PortfolioItemDraft

@Keep
data class MfPassbookListsResponse(
    val created: String? = null,
    val portfolioId: Int? = 0,
    val rate: Double? = 0.0,
    val reason: String? = null,
    val remainingQuantity: Double? = 0.0,
    val value: Double? = 0.0,
    val tickerId: String? = null
) {
    /**
     * Makes a fresh draft on each call and copies the seven fields, in declaration order, onto
     * symbol through notes as written; a null stays null.
     */
    fun toEntity(): PortfolioItemDraft =
        PortfolioItemDraft().apply {
            this.symbol = this@MfPassbookListsResponse.created
            quantity = portfolioId
            averagePrice = rate
            currency = reason
            marketValue = remainingQuantity
            unrealisedPnl = value
            notes = tickerId
        }
}
