package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.netposition.NetPositionItem

/**
 * Non-null fields default to 0, 0.0 or an empty string, so those targets never receive null; only
 * product, remarks and stockName can.
 */
class NetPositionStockSummaryEntity {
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
            stockName = this@NetPositionStockSummaryEntity.stockName
            remarks = this@NetPositionStockSummaryEntity.remarks
            portfolioId = this@NetPositionStockSummaryEntity.portfolioId
            averagePrice = this@NetPositionStockSummaryEntity.averagePrice
            marginRequired = this@NetPositionStockSummaryEntity.marginRequired
            sellValue = this@NetPositionStockSummaryEntity.dayHigh
            dayChange = this@NetPositionStockSummaryEntity.dayChange
            totalPnl = this@NetPositionStockSummaryEntity.pandL
            quantity = this@NetPositionStockSummaryEntity.quantity
            currentValue = this@NetPositionStockSummaryEntity.dayLow
            buyValue = this@NetPositionStockSummaryEntity.previousClose
            lastPrice = this@NetPositionStockSummaryEntity.currentPrice
            product = this@NetPositionStockSummaryEntity.product
            tickerId = this@NetPositionStockSummaryEntity.tickerId
            exchangeCode = this@NetPositionStockSummaryEntity.exchangeCode
        }
    }
}
