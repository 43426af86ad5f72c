/*
 * Builds a StockMoversDraft from a cash-flow sheet, converting annual items into gainers and
 * interim items into losers through each item's own toEntity.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.StockMoversDraft

data class CashFlowSheet(
    val cashFlowAnnuals: List<CashFlowAnnualsItem>? = null,
    val cashFlowInterims: List<CashFlowInterimsItem>? = null
) {
    fun toEntity(): StockMoversDraft {
        val entity = StockMoversDraft()
        // Both lists keep their item order, and a missing list leaves its field null rather than
        // empty.
        entity.gainers = (
            cashFlowAnnuals?.map {
                it.toEntity()
            }
        )
        entity.losers = (
            cashFlowInterims?.map {
                it.toEntity()
            })
        return entity
    }
}
