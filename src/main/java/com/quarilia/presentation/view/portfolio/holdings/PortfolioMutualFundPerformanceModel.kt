/*
 * Holds mutual fund performance ratios for one portfolio, and every field is a nullable Double
 * defaulting to 0.0.
 */
package com.quarilia.presentation.view.portfolio.holdings

data class PortfolioMutualFundPerformanceModel(
    var portfolioId: Double? = 0.0,
    var shortTermRatio: Double? = 0.0,
    var avgWinPercent: Double? = 0.0,
    var avgLossPercent: Double? = 0.0,
    var hitRatio: Double? = 0.0
)
