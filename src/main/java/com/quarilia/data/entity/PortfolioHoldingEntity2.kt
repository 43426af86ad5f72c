package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary

class PortfolioHoldingEntity2{

    var quantity: Int = 0

    var averagePrice: Double = 0.0

    var totalCost: Double = 0.0

    var holdingDays: Int = 0

    var marketPrice: Double = 0.0

    var currentValue: Double = 0.0

    var dayChange: Double = 0.0

    var profitLoss: Double = 0.0


    /**
     * Values are copied as given. totalCost, currentValue and profitLoss are not recomputed from
     * quantity and prices, so they agree only if the source values do.
     */
    fun toPresentation() = PortfolioSummary.PortfolioHoldingModel().also {
        it.riskLevel = this@PortfolioHoldingEntity2.quantity
        it.returnOneYear = this@PortfolioHoldingEntity2.averagePrice
        it.returnThreeYears = this@PortfolioHoldingEntity2.totalCost
        it.rating = this@PortfolioHoldingEntity2.holdingDays
        it.volatility = this@PortfolioHoldingEntity2.marketPrice
        it.beta = this@PortfolioHoldingEntity2.currentValue
        it.alpha = this@PortfolioHoldingEntity2.dayChange
        it.standardDeviation = this@PortfolioHoldingEntity2.profitLoss
    }
}
