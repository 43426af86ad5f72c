/*
 * Holds a ticker record and builds a FinancialMetric from it: id goes to fiscalYear, name is
 * passed to acknowledge, code goes to label and volume goes to period.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.FinancialMetric

class TickerRecordDraft {
    var id: Long? = null
    var name: String? = null
    var code: String? = null
    var volume: Long? = null

    fun build(): FinancialMetric {
        val metric = FinancialMetric()
        metric.fiscalYear = id
        metric.acknowledge(name)
        metric.label = code
        metric.period = volume
        return metric
    }
}
