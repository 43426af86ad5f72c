/*
 * Holds one risk-tolerance band (an id, a lower and upper score limit, a column label and
 * investment text) and copies every field unchanged into a RiskToleranceModel. RiskTolerance is a
 * shorter alias for the same class.
 */
package com.quarilia.profile.entity

import com.quarilia.profile.dto.RiskToleranceModel

data class RiskToleranceEntity(
    var id: Int? = null,
    var riskScoreLowerLimit: Double? = null,
    var riskScoreUpperLimit: Double? = null,
    var riskToleranceCol: String? = null,
    var investment: String? = null
) {
    fun toRequest() = RiskToleranceModel().also { request ->
        request.id = id
        request.riskScoreLowerLimit = riskScoreLowerLimit
        request.riskScoreUpperLimit = riskScoreUpperLimit
        request.riskToleranceCol = riskToleranceCol
        request.investment = investment
    }
}

typealias RiskTolerance = RiskToleranceEntity
