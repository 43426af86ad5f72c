package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.NetPositionStockSummaryEntity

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
     * Copies every field into a new draft. Source and target names differ: each value goes where
     * the net-position row (NetPositionAdapter, through NetPositionStockSummaryEntity.toPortfolioItem) reads
     * it, e.g. the net quantity as portfolioId, the buy quantity as quantity, the booked P&L as pandL.
     */
    fun toEntity(): NetPositionStockSummaryEntity {

        val summary = NetPositionStockSummaryEntity()

        summary.stockName = stockName
        summary.product = products
        summary.quantity = buyQuantity
        summary.pandL = bookedPL
        summary.currentPrice = ltp
        summary.averagePrice = netAvgPrice
        summary.marginRequired = netValue
        summary.dayHigh = sellQuantity
        summary.portfolioId = netQuantity
        summary.dayLow = buyAvgPrice
        summary.previousClose = sellAvgPrice
        summary.dayChange = mtm
        summary.remarks = stock
        // These two default to empty strings, not null, so currencySymbol and unit receive "" when
        // the value is absent.
        summary.exchangeCode = exchangeCode
        summary.tickerId = tickerId

        return summary
    }
}
