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

        summary.name = stockName
        summary.code = stock
        summary.rank = netQuantity
        summary.weight = netAvgPrice
        summary.score = netValue
        summary.change = ltp
        summary.changePercent = mtm
        summary.peRatio = bookedPL
        summary.count = buyQuantity
        summary.high = sellQuantity
        summary.low = buyAvgPrice
        summary.close = sellAvgPrice
        summary.note = products
        // These two default to empty strings, not null, so currencySymbol and unit receive "" when
        // the value is absent.
        summary.currencySymbol = exchangeCode
        summary.unit = tickerId

        return summary
    }
}
