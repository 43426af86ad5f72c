/*
 * Groups the three optional sections that the key-metrics fragment renders; the fragment skips any
 * section that is null.
 */
package com.quarilia.presentation.view.stocks.details.keymetrics

class KeyMetricsState {
    var keyMetrics: KeyMetrics? = null
    var technicals: PriceRange? = null
    var debtRatios: DebtRatios? = null
}
