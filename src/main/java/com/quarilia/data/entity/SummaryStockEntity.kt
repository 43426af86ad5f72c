/*
 * Holds a holding's quantity, prices, costs and gains as non-null numbers and copies them into a
 * PortfolioHoldingModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary

class SummaryStockEntity{

    var quantity: Int = 0

    var averagePrice: Double = 0.0

    var totalCost: Double = 0.0

    var holdingDays: Int = 0

    var marketPrice: Double = 0.0

    var currentValue: Double = 0.0

    var dayChange: Double = 0.0

    var profitLoss: Double = 0.0


    /**
     * Values go across by order, not by name: quantity lands in riskLevel, averagePrice in
     * returnOneYear, and so on down to profitLoss in standardDeviation.
     */
    fun toPresentation() = PortfolioSummary.PortfolioHoldingModel().also {
        it.riskLevel = this@SummaryStockEntity.quantity
        it.returnOneYear = this@SummaryStockEntity.averagePrice
        it.returnThreeYears = this@SummaryStockEntity.totalCost
        it.rating = this@SummaryStockEntity.holdingDays
        it.volatility = this@SummaryStockEntity.marketPrice
        it.beta = this@SummaryStockEntity.currentValue
        it.alpha = this@SummaryStockEntity.dayChange
        it.standardDeviation = this@SummaryStockEntity.profitLoss
    }
}
