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
        // Slots follow alphabetical field order, not declaration order, so dividendValue fills
        // metric5 and hitRatio fills metric6. Readers of the entity go by these positions, so
        // moving a line changes which value each metric holds.
        return PortfolioMetricsEntity().apply {
            setMetric1(this@PortfolioStockPerformanceResponse.avgLossPercent)
            setMetric2(this@PortfolioStockPerformanceResponse.avgTradePerMonth)
            setMetric3(this@PortfolioStockPerformanceResponse.avgWinPercent)
            setMetric4(this@PortfolioStockPerformanceResponse.dayTradeRatio)
            setMetric5(this@PortfolioStockPerformanceResponse.dividendValue)
            setMetric6(this@PortfolioStockPerformanceResponse.hitRatio)
            setMetric7(this@PortfolioStockPerformanceResponse.portfolioId)
            setMetric8(this@PortfolioStockPerformanceResponse.shortTermRatio)
            setMetric9(this@PortfolioStockPerformanceResponse.totalGainLossPercent)
            setMetric10(this@PortfolioStockPerformanceResponse.transactionalExpenses)
        }
    }
}
