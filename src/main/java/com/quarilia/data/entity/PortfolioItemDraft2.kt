package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.netposition.NetPositionItem

/**
 * Non-null fields default to 0, 0.0 or an empty string, so those targets never receive null; only
 * product, remarks and stockName can.
 */
class PortfolioItemDraft2 {
    var pandL: Double = 0.0

    var product: String? = null

    var quantity: Int = 0

    var currentPrice: Double = 0.0

    var averagePrice: Double = 0.0

    var marginRequired: Double = 0.0

    var remarks: String? = null

    var dayHigh: Double = 0.0

    var dayLow: Double = 0.0

    var previousClose: Double = 0.0

    var stockName: String? = null

    var exchangeCode: String = ""

    var tickerId: String = ""

    var portfolioId: Int = 0

    var dayChange: Double = 0.0

    /**
     * Targets follow position, not name: dayHigh goes to sellValue, dayLow to currentValue,
     * previousClose to buyValue, pandL to totalPnl.
     */
    fun toPortfolioItem(): NetPositionItem {
        return NetPositionItem().apply {
            stockName = this@PortfolioItemDraft2.stockName
            remarks = this@PortfolioItemDraft2.remarks
            portfolioId = this@PortfolioItemDraft2.portfolioId
            averagePrice = this@PortfolioItemDraft2.averagePrice
            marginRequired = this@PortfolioItemDraft2.marginRequired
            sellValue = this@PortfolioItemDraft2.dayHigh
            dayChange = this@PortfolioItemDraft2.dayChange
            totalPnl = this@PortfolioItemDraft2.pandL
            quantity = this@PortfolioItemDraft2.quantity
            currentValue = this@PortfolioItemDraft2.dayLow
            buyValue = this@PortfolioItemDraft2.previousClose
            lastPrice = this@PortfolioItemDraft2.currentPrice
            product = this@PortfolioItemDraft2.product
            tickerId = this@PortfolioItemDraft2.tickerId
            exchangeCode = this@PortfolioItemDraft2.exchangeCode
        }
    }
}
