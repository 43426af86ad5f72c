/*
 * Groups nullable lists of ForecastMetric and ActualMetric entries; both stay null until assigned.
 */
package com.quarilia.presentation.view.stocks.details.charts

class FinancialMetricsBundle {
    internal var metrics: List<ForecastMetric>? = null
    internal var actuals: List<ActualMetric>? = null
}
