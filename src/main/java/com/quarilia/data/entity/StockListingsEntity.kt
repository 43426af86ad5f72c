/*
 * Converts quote and detail entries into a FinancialMetricsBundle whose metrics and actuals each
 * hold at most the last five converted items.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.ActualMetric
import com.quarilia.presentation.view.stocks.details.charts.FinancialMetricsBundle
import com.quarilia.presentation.view.stocks.details.charts.ForecastMetric

class StockListingsEntity {
    var entries:List<StockQuoteMapper>?=null
    var newEntries:List<StockDetailsInput>? = null

    fun toStockListings(): FinancialMetricsBundle {
        return FinancialMetricsBundle().also {
            // These first mapped lists are used only for the size checks and for takeLast; both
            // fields are overwritten below.
            val metrics = entries?.map { it.toQuote() }
            val actuals = newEntries?.map { it.toUiModel() }
            it.metrics = metrics
            it.actuals = actuals

            // Keep at most the last five entries of each list
            val finalMetrics = ArrayList<ForecastMetric>()
            val appActuals = ArrayList<ActualMetric>()

            // With eight entries, takeLast(5) keeps indices 3 to 7; with five or fewer, the
            // entries are mapped again through toQuote, and a null list gives an empty list.
            if ((it.metrics?.size ?: 0) > 5) {
                finalMetrics.addAll(it.metrics!!.takeLast(5))
            } else {
                entries?.forEach { finalMetrics.add(it.toQuote()) }
            }

            if ((it.actuals?.size ?: 0) > 5) {
                appActuals.addAll(it.actuals!!.takeLast(5))
            } else {
                newEntries?.forEach { appActuals.add(it.toUiModel()) }
            }
            it.metrics = finalMetrics
            it.actuals = appActuals
        }
    }
}
