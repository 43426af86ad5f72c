/*
 * Holds two independent nullable lists, metrics and StockDetailsItem entries, with no link
 * enforced between them.
 */
package com.quarilia.presentation.view.stocks.details.models

class MetricBundle {
    var metrics: List<Metric>? = null
    var items: List<StockDetailsItem>? = null
}
