/*
 * Maps one annual cash-flow item into a StockDetailsBuilder: year becomes tickerName, endDate
 * tickerCode, operating fromTimestamp and investing toTimestamp, and missing values stay null.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.StockDetailsBuilder

data class CashFlowAnnualsItem(
    val year: String? = null,
    val endDate: String? = null,
    val operating: Long? = null,
    val investing: Long? = null
) {
    fun toEntity(): StockDetailsBuilder {
        val entity = StockDetailsBuilder()
        entity.tickerName = year
        entity.tickerCode = endDate
        entity.fromTimestamp = operating
        entity.toTimestamp = investing
        return entity
    }
}
