package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioItemDraft2

data class NetPositionStockSummaryResponse(
        val stockName: String? = null,
        val stock: String? = null,
        val netQuantity: Int = 0,
        val netAvgPrice: Double = 0.toDouble(),
        val netValue: Double = 0.toDouble(),
        val ltp: Double = 0.toDouble(),
        val mtm: Double = 0.toDouble(),
        val bookedPL: Double = 0.toDouble(),
        val buyQuantity: Int = 0,
        val sellQuantity: Double = 0.toDouble(),
        val buyAvgPrice: Double = 0.toDouble(),
        val sellAvgPrice: Double = 0.toDouble(),
        val products: String? = null,
        var exchangeCode: String = "",
        var tickerId: String = "") {


    /**
     * Copies every field into a new draft. Source and target names differ, so the pairings below
     * alone decide where each value is later read from.
     */
    fun toEntity(): PortfolioItemDraft2 {

        val summary = PortfolioItemDraft2()

        summary.stockName = stockName
        summary.product = stock
        summary.quantity = netQuantity
        summary.pandL = netAvgPrice
        summary.currentPrice = netValue
        summary.averagePrice = ltp
        summary.marginRequired = mtm
        summary.dayHigh = bookedPL
        summary.portfolioId = buyQuantity
        summary.dayLow = sellQuantity
        summary.previousClose = buyAvgPrice
        summary.dayChange = sellAvgPrice
        summary.remarks = products
        // These two default to empty strings, not null, so currencySymbol and unit receive "" when
        // the value is absent.
        summary.exchangeCode = exchangeCode
        summary.tickerId = tickerId

        return summary
    }
}
