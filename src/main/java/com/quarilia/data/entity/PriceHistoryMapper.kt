/*
 * Builds a ForecastValuation from a symbol, a label and a pair of timestamps.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.ForecastValuation

class PriceHistoryMapper {
    var symbol: String? = null
    var label: String? = null
    var fromTimestamp: Long? = null
    var toTimestamp: Long? = null

    fun toHistoryItem(): ForecastValuation =
        ForecastValuation().apply {
            // The symbol is handed to acknowledge rather than assigned, and the two timestamps
            // land in fiscalYear and period.
            this.acknowledge(this@PriceHistoryMapper.symbol)
            this.label = this@PriceHistoryMapper.label
            this.fiscalYear = this@PriceHistoryMapper.fromTimestamp
            this.period = this@PriceHistoryMapper.toTimestamp
        }
}
