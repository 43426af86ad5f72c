/*
 * Maps a stock detail record onto a new ActualMetric. It sends entryId to fiscalYear, code to
 * label and timestamp to period, and passes label through acknowledge.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.ActualMetric

class StockDetailsInput {
    var entryId: Long? = null
    var label: String? = null
    var code: String? = null
    var timestamp: Long? = null

    fun toUiModel(): ActualMetric {
        val result = ActualMetric()
        result.fiscalYear = entryId
        result.acknowledge(label)
        result.label = code
        result.period = timestamp
        return result
    }
}
