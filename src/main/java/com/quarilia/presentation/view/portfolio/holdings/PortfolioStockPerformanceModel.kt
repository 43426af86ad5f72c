/*
 * Holds per-portfolio stock trading statistics as ten nullable Double fields, each defaulting to
 * 0.0.
 */
package com.quarilia.presentation.view.portfolio.holdings

/**
 * As a data class, equals and copy cover all ten fields, including portfolioId.
 */
data class PortfolioStockPerformanceModel(
    var avgLossPercent: Double? = 0.0,
    var avgTradePerMonth: Double? = 0.0,
    var avgWinPercent: Double? = 0.0,
    var dayTradeRatio: Double? = 0.0,
    var hitRatio: Double? = 0.0,
    var portfolioId: Double? = 0.0,
    var dividendValue: Double? = 0.0,
    var shortTermRatio: Double? = 0.0,
    var totalGainLossPercent: Double? = 0.0,
    var transactionalExpenses: Double? = 0.0
)
