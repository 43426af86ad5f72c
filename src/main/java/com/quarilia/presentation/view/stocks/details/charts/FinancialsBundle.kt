/*
 * Gathers nullable metrics, forecast and rating bundles; StockDetailsViewModel publishes this type
 * through financialLiveData.
 */
package com.quarilia.presentation.view.stocks.details.charts

class FinancialsBundle {
    internal var financialData: FinancialMetricsBundle? = null
    internal var forecastData: ForecastBundle? =null
    internal var ratingData: RatingBundle? = null
}
