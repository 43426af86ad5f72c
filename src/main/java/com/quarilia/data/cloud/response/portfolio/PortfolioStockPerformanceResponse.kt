/*
 * Carries ten performance figures for a portfolio as non-null Doubles, and toEntity copies them
 * into the numbered slots of a new PortfolioMetricsEntity. A fresh entity is built on every call,
 * and the response itself is never changed.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioMetricsEntity

data class PortfolioStockPerformanceResponse(
    val avgLossPercent: Double,
    val avgTradePerMonth: Double,
    val avgWinPercent: Double,
    val dayTradeRatio: Double,
    val hitRatio: Double,
    val portfolioId: Double,
    val dividendValue: Double,
    val shortTermRatio: Double,
    val totalGainLossPercent: Double,
    val transactionalExpenses: Double,
) {
    /**
     * Maps this response to its entity class
     * */
    fun toEntity(): PortfolioMetricsEntity {
        // Inside apply the receiver is the new entity, so the labelled this@ form is used to read
        // each value from the response.
        return PortfolioMetricsEntity().apply {
            metric1 = this@PortfolioStockPerformanceResponse.avgLossPercent
            metric2 = this@PortfolioStockPerformanceResponse.avgTradePerMonth
            metric3 = this@PortfolioStockPerformanceResponse.avgWinPercent
            metric4 = this@PortfolioStockPerformanceResponse.dayTradeRatio
            // Slots follow the alphabetical order of property names, not constructor order, so
            // dividendValue (seventh parameter) lands in metric5 and portfolioId in metric7.
            metric5 = this@PortfolioStockPerformanceResponse.dividendValue
            metric6 = this@PortfolioStockPerformanceResponse.hitRatio
            metric7 = this@PortfolioStockPerformanceResponse.portfolioId
            metric8 = this@PortfolioStockPerformanceResponse.shortTermRatio
            metric9 = this@PortfolioStockPerformanceResponse.totalGainLossPercent
            metric10 = this@PortfolioStockPerformanceResponse.transactionalExpenses
        }
    }
}
