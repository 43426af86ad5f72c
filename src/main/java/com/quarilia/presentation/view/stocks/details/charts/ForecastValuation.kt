/*
 * Holds a nullable label, fiscal year and period; ForecastBundle lists these as valuations.
 */
package com.quarilia.presentation.view.stocks.details.charts

class ForecastValuation {
    internal var label: String? = null
    internal var fiscalYear: Long? = 0L

    internal var period: Long? = 0L
    fun acknowledge(s: String?) {

    }
}
