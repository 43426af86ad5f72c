/*
 * Holds one portfolio transaction as received, with every field nullable, and turns it into a
 * PortfolioSummaryMapper through toEntity. The conversion builds a fresh mapper and copies each of
 * the 27 fields into one mapper property, unchanged and without null checks.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioSummaryMapper

/**
 * Only stopLossTriggerPrice defaults to an empty string instead of null, so a response built
 * without it maps an empty string into website.
 */
data class PortfolioTransactionResponse(
    val id: String? = null,
    val orderType: String? = null,
    val stockName: String? = null,
    val instrumentType: String? = null,
    val reason: String? = null,
    val rejectedMessage: String? = null,
    val symbol: String? = null,
    val tickerId: String? = null,
    val exchangeCode: String? = null,
    val buySell: String? = null,
    val quantity: String? = null,
    val marketOrderPrice: Float? = null,
    val tradePrice: Float? = null,
    val limitPrice: Double? = null,
    val value: Double? = null,
    val goodTillDate: String? = null,
    val created: String? = null,
    val transactionPrice: Float? = null,
    val product: String? = null,
    val portfolioId: Int? = null,
    val stopLossTriggerPrice: String? = "",
    val modified: String? = null,
    val validity: String? = null,
    val orderCreatedAt: String? = null,
    val status: String? = null,
    val ltp: String? = null,
    val imageUrl: String? = null
) {
    /**
     * Each call returns a new mapper and leaves the response untouched; a null field stays null in
     * the mapper.
     */
    fun toEntity(): PortfolioSummaryMapper {
        return PortfolioSummaryMapper().apply {
            // Values go where they are assigned, not by matching names: id lands in companyName
            // and orderType in sector.
            this.companyName = id
            this.sector = orderType
            this.industry = reason
            this.exchange = rejectedMessage
            this.ticker = stockName
            this.category = instrumentType
            this.high = symbol
            this.low = tickerId
            this.open = exchangeCode
            this.close = buySell
            this.isin = quantity
            // Numbers pass without conversion: limitPrice and value as Double, three prices as
            // Float, portfolioId as Int.
            this.marketCap = limitPrice
            this.peRatio = value
            this.beta = marketOrderPrice
            this.lastTradedPrice = goodTillDate
            this.logoUrl = created
            this.dividendYield = transactionPrice
            this.eps = tradePrice
            this.description = product
            this.rank = portfolioId
            this.website = stopLossTriggerPrice
            this.volume = modified
            this.changePercent = validity
            this.avgVolume = orderCreatedAt
            this.high52Week = status
            this.rating = ltp
            this.remarks = imageUrl
        }
    }
}
