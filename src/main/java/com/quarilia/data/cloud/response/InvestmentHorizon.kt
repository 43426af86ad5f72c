/*
 * Holds an investment horizon band, whose fields stay zero or null until set, and copies it into a
 * PortfolioValueModel.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioValueModel

class InvestmentHorizon {
    var id: Int = 0

    var investmentHorizonCol: String? = null

    var horizonScoreLowerLimit: Double = 0.0

    var horizonScoreUpperLimit: Double = 0.0

    /**
     * The lower limit goes to value and the upper limit to change.
     */
    fun toEntity(): PortfolioValueModel {
        val entity = PortfolioValueModel()
        entity.rank = id
        entity.value = horizonScoreLowerLimit
        entity.change = horizonScoreUpperLimit
        entity.label = investmentHorizonCol
        return entity
    }
}
