/*
 * Holds five mutual fund performance figures and copies them, in declaration order, into the
 * numbered slots of a new SummaryValuesEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.SummaryValuesEntity

data class PortfolioMutualFundPerformanceResponse (
    var portfolioId: Double? = 0.0,
    var shortTermRatio: Double? = 0.0,
    var avgWinPercent: Double? = 0.0,
    var avgLossPercent: Double? = 0.0,
    var hitRatio: Double? = 0.0){

    fun toEntity(): SummaryValuesEntity {

        val summaryValuesEntity = SummaryValuesEntity()

        // Slot position alone carries meaning, portfolioId first through hitRatio fifth; a null
        // from the response passes through unchanged.
        summaryValuesEntity.firstValue = portfolioId
        summaryValuesEntity.secondValue = shortTermRatio
        summaryValuesEntity.thirdValue = avgWinPercent
        summaryValuesEntity.fourthValue = avgLossPercent
        summaryValuesEntity.fifthValue = hitRatio

        return summaryValuesEntity
    }
}
