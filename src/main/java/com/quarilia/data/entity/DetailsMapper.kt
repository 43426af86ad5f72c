package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.Metric
import com.quarilia.presentation.view.stocks.details.models.MetricBundle

class DetailsMapper {
    var trades: List<BalanceSheetInterimPeriodsEntity>? = null
    var holdings: List<StockDetailsEntity>? = null

    /**
     * Builds a new MetricBundle on each call from whatever trades and holdings hold at that
     * moment.
     */
    fun toStockDetails(): MetricBundle {
        return MetricBundle().apply {
            // Stays null, not an empty list, when trades is null.
            this.items = trades?.let { value ->
                value.map { value2 -> value2.toDetails() }
            }
            val metricList = mutableListOf<Metric>()
            // Only the first five holdings (index 0 to 4) become metrics. Seven holdings give five
            // metrics.
            holdings?.forEachIndexed { index, model ->
                if (index <= 4) metricList.add(model.toDetailsModel())
                // The first five trade strings are collected here but never read.
                mutableListOf<String>().apply {
                    trades?.forEachIndexed { tradeIndex, trade ->
                        if (tradeIndex <= 4) add(trade.toString())
                    }
                }
                // Metrics are only set when there is at least one holding.
                this.metrics = metricList
            }
        }
    }
}
