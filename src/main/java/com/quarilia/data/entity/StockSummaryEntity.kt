/*
 * Turns an open, close and ticker record into a line-chart item by copying its three nullable
 * fields onto the item, without conversion.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModelItem as StockLineChartItem

class StockSummaryEntity {
    var open: Double? = null
    var close: Double? = null
    var ticker: String? = null

    fun toSummary(): StockLineChartItem {
        return StockLineChartItem().also {
            it.close = this.open
            it.volume = this.close
            it.timeStamp = this.ticker
        }
    }
}
