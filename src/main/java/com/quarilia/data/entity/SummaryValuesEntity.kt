/*
 * Copies five nullable numbers into a PortfolioMutualFundPerformanceModel by position: first to
 * portfolioId, then shortTermRatio, avgWinPercent, avgLossPercent and hitRatio.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioMutualFundPerformanceModel

class SummaryValuesEntity() {
    /**
     * Each value starts at 0.0, so an unset value reaches the model as 0.0, while an explicit null
     * is copied as null.
     */
    var firstValue: Double? = 0.0
    var secondValue: Double? = 0.0
    var thirdValue: Double? = 0.0
    var fourthValue: Double? = 0.0
    var fifthValue: Double? = 0.0
    
    fun toSummaryEntity(): PortfolioMutualFundPerformanceModel {
        return PortfolioMutualFundPerformanceModel().apply {
            this.portfolioId= this@SummaryValuesEntity.firstValue
            this.shortTermRatio = this@SummaryValuesEntity.secondValue
            this.avgWinPercent = this@SummaryValuesEntity.thirdValue
            this.avgLossPercent = this@SummaryValuesEntity.fourthValue
            this.hitRatio = this@SummaryValuesEntity.fifthValue
        }
    }
}
