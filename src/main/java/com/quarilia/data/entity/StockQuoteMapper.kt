/*
 * Copies quote fields into a new ForecastMetric: timestamp to fiscalYear, symbol to label, volume
 * to period, and name through acknowledge.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.ForecastMetric

class StockQuoteMapper {
    var timestamp: Long? = null
    var name: String? = null
    var symbol: String? = null
    var volume: Long? = null

    fun toQuote() = ForecastMetric().also {
        it.fiscalYear = timestamp
        it.acknowledge(name)
        it.label = symbol
        it.period = volume
    }
}
