/*
 * Maps a balance-sheet item into a StockDetailsInput: assets goes to entryId, year to label,
 * endDate to code and liabilities to timestamp, nulls kept.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.StockDetailsInput

data class BalanceSheetInterimPeriodsItem(
    val assets: Long? = null,
    val year: String? = null,
    val endDate: String? = null,
    val liabilities: Long? = null
) {
    fun toEntity(): StockDetailsInput {
        val entity = StockDetailsInput()
        entity.entryId = assets
        entity.label = year
        entity.code = endDate
        entity.timestamp = liabilities
        return entity
    }
}
