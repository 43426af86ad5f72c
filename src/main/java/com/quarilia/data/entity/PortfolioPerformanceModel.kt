/*
 * Converts a performance summary into PortfolioDetails. The numeric fields are non-null with zero
 * defaults, so a record that never sets them yields amount 0.0, count 0 and ratio 0.0, while label
 * and period may stay null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.detail.PortfolioDetails

class PortfolioPerformanceModel {

    var label: String? = null
    var period: String? = null
    var tradeCount: Int = 0
    var startValue: Double = 0.0
    var endValue: Double = 0.0

    fun toPortfolioPerformance(): PortfolioDetails {
        val details = PortfolioDetails()
        details.amount = this.startValue
        details.count = this.tradeCount
        details.code = this.period
        details.name = this.label
        details.ratio = this.endValue

        return details
    }
}
