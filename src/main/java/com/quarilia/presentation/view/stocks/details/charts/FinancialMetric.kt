/*
 * Stores a nullable label, fiscal year and period; RatingBundle lists these as ratings.
 */
package com.quarilia.presentation.view.stocks.details.charts

class FinancialMetric {
    internal var label: String? = null
    internal var fiscalYear: Long? = 0L

    internal var period: Long? = 0L

    fun acknowledge(s: String?) {

    }
}
