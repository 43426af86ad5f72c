/*
 * Maps one interim cash-flow item into a PriceHistoryMapper, copying year to symbol, endDate to
 * label, operating to fromTimestamp and investing to toTimestamp, nulls included.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.PriceHistoryMapper

data class CashFlowInterimsItem(
    val year: String? = null,
    val endDate: String? = null,
    val operating: Long? = null,
    val investing: Long? = null
) {
    fun toEntity(): PriceHistoryMapper {
        val entity = PriceHistoryMapper()
        entity.symbol = year
        entity.label = endDate
        entity.fromTimestamp = operating
        entity.toTimestamp = investing
        return entity
    }
}
