/*
 * Holds a risk tolerance band, whose fields stay zero or null until set, and copies it into a
 * PortfolioPerformanceModel.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioPerformanceModel

class InvestmentType {
    var id: Int = 0

    var investment: String? = null

    var riskToleranceCol: String? = null

    var riskScoreLowerLimit: Double = 0.0

    var riskScoreUpperLimit: Double = 0.0

    /**
     * id becomes tradeCount, and the lower and upper limits become startValue and endValue.
     */
    fun toEntity(): PortfolioPerformanceModel {
        val entity = PortfolioPerformanceModel()
        entity.tradeCount = id
        entity.period = investment
        entity.startValue = riskScoreLowerLimit
        entity.endValue = riskScoreUpperLimit
        entity.label = riskToleranceCol
        return entity
    }
}
