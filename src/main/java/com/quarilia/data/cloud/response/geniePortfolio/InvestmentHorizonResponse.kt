/*
 * Holds an investment horizon response with an id, lower and upper score limits and a column
 * string, and copies each value one-to-one into a new InvestmentHorizon entity.
 */
package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.InvestmentHorizon

data class InvestmentHorizonResponse (
    var id: Int? = null,
    var horizonScoreLowerLimit: Double? = null,
    var horizonScoreUpperLimit: Double? = null,
    var investmentHorizonCol: String? = null
) {
    fun toEntity(): InvestmentHorizon {
        return InvestmentHorizon().apply {
            // Qualified so the values come from this response, not from the entity's own properties
            this.id = this@InvestmentHorizonResponse.id
            // Both limits are copied unchanged, so any null or inverted pair reaches the entity as
            // received.
            this.horizonScoreLowerLimit = this@InvestmentHorizonResponse.horizonScoreLowerLimit
            this.horizonScoreUpperLimit = this@InvestmentHorizonResponse.horizonScoreUpperLimit
            this.investmentHorizonCol = this@InvestmentHorizonResponse.investmentHorizonCol
        }
    }
}
