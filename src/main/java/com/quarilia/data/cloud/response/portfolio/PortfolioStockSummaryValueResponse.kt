/*
 * Holds four optional summary values for a stock and copies them into a new PriceValuesBuilder,
 * reusing its four price fields as storage.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PriceValuesBuilder

data class PortfolioStockSummaryValueResponse(
    val investmentValue: Double? = null,
    val change: Double? = null,
    val changePercentage: Double? = null,
    val value: Double? = null,
) {
    /**
     * Maps this response to its entity class, missing values become 0.0
     * */
    fun toEntity(): PriceValuesBuilder {
        return PriceValuesBuilder().apply {
            // Any null becomes 0.0, so after mapping a missing value looks the same as a real
            // zero; for example, change = null gives openPrice = 0.0.
            lowPrice = investmentValue ?: 0.0
            openPrice = change ?: 0.0
            highPrice = changePercentage ?: 0.0
            closePrice = value ?: 0.0
        }
    }
}
