/*
 * Groups nullable lists of forecast incomes and valuations, null until assigned.
 */
package com.quarilia.presentation.view.stocks.details.charts

class ForecastBundle {
    internal var incomes: List<ForecastIncome>? = null
    internal var valuations: List<ForecastValuation>? = null
}
