/*
 * Builds a StockLineChartModel from a chart entity: title becomes tickerId and price becomes
 * returnValue.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModelItem as StockLineChartItem
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel

class LineChartEntity {
    var title: String? = null
    var price: Double? = null
    var trades: List<StockSummaryEntity>? = null

    fun toStockSummary(): StockLineChartModel {
        val model = StockLineChartModel()
        model.tickerId = title
        model.returnValue = price
        // Null trades give null dataValues; otherwise each trade is converted by toSummary and the
        // mapped list is cast to ArrayList.
        model.dataValues = trades?.map { it.toSummary() } as ArrayList<StockLineChartItem>?
        return model
    }
}
