/*
 * Holds one portfolio holding and copies its twelve properties onto the same-named fields of a
 * StockPortfolioHoldingsModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.StockPortfolioHoldingsModel

/**
 * As a data class, equality, hashCode and copy cover all twelve constructor properties; numeric
 * amounts default to 0.0 and are never null, while quantity and annualized return are strings.
 */
data class StockPortfolioHoldingEntity(
    var purchasePrice: Double = 0.0,
    var displayName: String? = null,
    var exchangeCode: String? = null,
    var annualizedReturn: String? = null,
    var tickerId: String? = null,
    var ltp: Double = 0.0,
    var quantity: String? = null,
    var value: Double = 0.0,
    var currentValue: Double = 0.0,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0,
    var imageUrl: String? = null,
) {

    fun toPortfolioHolding(): StockPortfolioHoldingsModel {
        return StockPortfolioHoldingsModel().also { m ->
            m.purchasePrice = this.purchasePrice
            m.displayName = this.displayName
            m.exchangeCode = this.exchangeCode
            m.ltp = this.ltp
            m.quantity = this.quantity
            m.value = this.value
            m.currentValue = this.currentValue
            m.netChange = this.netChange
            m.percentChange = this.percentChange
            m.tickerId = this.tickerId
            m.annualizedReturn = this.annualizedReturn
            m.imageUrl = this.imageUrl
        }
    }
}

/**
 * Alias for the same class, so both names refer to one type.
 */
typealias PortfolioHoldingEntity = StockPortfolioHoldingEntity
