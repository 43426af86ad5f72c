/*
 * Holds one investment-horizon band (an id, a lower and upper score limit, and a column label) and
 * copies all four values unchanged into an InvestmentHorizonModel. InvestmentHorizon is another
 * name for the same class.
 */
package com.quarilia.profile.entity

import com.quarilia.profile.dto.InvestmentHorizonModel

data class InvestmentHorizonEntity(
    var id: Int? = null,
    var horizonScoreLowerLimit: Double? = null,
    var horizonScoreUpperLimit: Double? = null,
    var investmentHorizonCol: String? = null
) {
    fun toRequest() = InvestmentHorizonModel().also { request ->
        request.id = id
        request.horizonScoreLowerLimit = horizonScoreLowerLimit
        request.horizonScoreUpperLimit = horizonScoreUpperLimit
        request.investmentHorizonCol = investmentHorizonCol
    }
}

typealias InvestmentHorizon = InvestmentHorizonEntity
