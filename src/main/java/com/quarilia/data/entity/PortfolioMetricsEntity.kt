/*
 * Carries ten nullable numbers and copies them into a PortfolioStockPerformanceModel, one metric
 * per model field.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioStockPerformanceModel

class PortfolioMetricsEntity {
    /**
     * Each metric starts at 0.0 but may be set to null, and a null is copied through unchanged.
     */
    var metric1: Double? = 0.0
    var metric2: Double? = 0.0
    var metric3: Double? = 0.0
    var metric4: Double? = 0.0
    var metric5: Double? = 0.0
    var metric6: Double? = 0.0
    var metric7: Double? = 0.0
    var metric8: Double? = 0.0
    var metric9: Double? = 0.0
    var metric10: Double? = 0.0

    fun toMetricsModel(): PortfolioStockPerformanceModel {
        return PortfolioStockPerformanceModel().apply {
            this.avgLossPercent = this@PortfolioMetricsEntity.metric1
            this.avgTradePerMonth = this@PortfolioMetricsEntity.metric2
            this.avgWinPercent = this@PortfolioMetricsEntity.metric3
            this.dayTradeRatio = this@PortfolioMetricsEntity.metric4
            // The mapping is not in metric order: metric5 is hitRatio, metric6 portfolioId and
            // metric7 dividendValue, while the other seven run in order down the list.
            this.dividendValue = this@PortfolioMetricsEntity.metric7
            this.hitRatio = this@PortfolioMetricsEntity.metric5
            this.portfolioId = this@PortfolioMetricsEntity.metric6
            this.shortTermRatio = this@PortfolioMetricsEntity.metric8
            this.totalGainLossPercent = this@PortfolioMetricsEntity.metric9
            this.transactionalExpenses = this@PortfolioMetricsEntity.metric10
        }
    }
}
