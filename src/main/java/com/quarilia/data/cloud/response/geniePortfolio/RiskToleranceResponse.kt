/*
 * Converts a risk tolerance response into the profile layer's RiskTolerance entity, copying the
 * score limits, column label and investment text one field at a time.
 */
package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.RiskTolerance

data class RiskToleranceResponse(
    val id: Int? = null,
    val riskScoreLowerLimit: Double? = null,
    val riskScoreUpperLimit: Double? = null,
    val riskToleranceCol: String? = null,
    val investment: String? = null,

    ) {

    fun toEntity(): RiskTolerance {

        // Each call builds a new entity, and null response values are copied through unchanged.
        val riskEntity = RiskTolerance()

        riskEntity.id = this.id
        riskEntity.riskScoreLowerLimit = this.riskScoreLowerLimit
        riskEntity.riskScoreUpperLimit = this.riskScoreUpperLimit
        riskEntity.riskToleranceCol = this.riskToleranceCol
        riskEntity.investment = this.investment

        return riskEntity
    }
}
