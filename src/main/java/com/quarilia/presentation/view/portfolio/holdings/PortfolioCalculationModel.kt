/*
 * Groups nullable portfolio return and risk figures with an optional series of
 * SixMonthReturnGraphModelItem points.
 */
package com.quarilia.presentation.view.portfolio.holdings

/**
 * oneYearReturn and the graph list default to null, while every other figure defaults to 0.0.
 */
data class PortfolioCalculationModel(
    var annualisedReturn: Double? = 0.0,
    var longTermSharpRatio: Double? = 0.0,
    var maxDrawDown: Double? = 0.0,
    var oneYearReturn: Double? = null,
    var shortTermSharpRatio: Double? = 0.0,
    var sixMonthReturn: Double? = 0.0,
    var volatility: Double? = 0.0,
    var monthlyAverageReturn: Double? = 0.0,
    var sixMonthReturnGraph: List<SixMonthReturnGraphModelItem>? = null
)
