package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary

/**
 * Portfolio entity mapped to the portfolio summary model.
 */
class PortfolioEntry {
    var quote: PortfolioHoldingEntity2? = null
    var chart: ReturnsMapper? = null
    var openPrice: Double? = null
    var closePrice: Double? = null
    var highPrice: Double? = null
    var lowPrice: Double? = null
    var active: Boolean? = null
    var shares: Int? = null
    var lots: Int? = null
    var marketCap: Double? = null
    var symbol: String? = null
    var profile: MutualFundEntity? = null
    var changePercent: Double? = null
    var exchange: String? = null
    var favorite: Boolean? = null
    var alert: Boolean? = null
    var priority: Int? = null
    var note: String? = null
    var currency: String? = null
    var sequence: Int? = null
    var target: Double? = null
    var weight: Int? = null
    var ratio: Double? = null
    var alerts: List<SummaryTopGainerEntity>? = null
    var holdings: List<SummaryTopLoosersEntity>? = null
    var orders: List<SummaryTopGainerEntity>? = null
    var items: List<SummaryTopLoosersEntity>? = null
    /**
     * Unlike the other fields, count is non-null and defaults to 0, so a missing count reads as
     * zero.
     */
    var count: Int = 0
    var minPrice: Double? = null
    var maxPrice: Double? = null

    /**
     * Nested entities are converted by their own mappers through safe calls, so a missing quote,
     * profile or chart leaves that field null. Scalars are copied unchanged.
     */
    fun toPortfolioModel(): PortfolioSummary {
        return PortfolioSummary().apply {
            quote = this@PortfolioEntry.quote?.toPresentation()
            profile = this@PortfolioEntry.profile?.toModel()
            chart = this@PortfolioEntry.chart?.toReturnsDetail()
            openPrice = this@PortfolioEntry.openPrice
            closePrice = this@PortfolioEntry.closePrice
            highPrice = this@PortfolioEntry.highPrice
            lowPrice = this@PortfolioEntry.lowPrice
            active = this@PortfolioEntry.active
            shares = this@PortfolioEntry.shares
            lots = this@PortfolioEntry.lots
            marketCap = this@PortfolioEntry.marketCap
            symbol = this@PortfolioEntry.symbol
            changePercent = this@PortfolioEntry.changePercent
            exchange = this@PortfolioEntry.exchange
            favorite = this@PortfolioEntry.favorite
            priority = this@PortfolioEntry.priority
            note = this@PortfolioEntry.note
            currency = this@PortfolioEntry.currency
            sequence = this@PortfolioEntry.sequence
            target = this@PortfolioEntry.target
            weight = this@PortfolioEntry.weight
            ratio = this@PortfolioEntry.ratio
            count = this@PortfolioEntry.count
            alert = this@PortfolioEntry.alert
            minPrice = this@PortfolioEntry.minPrice
            maxPrice = this@PortfolioEntry.maxPrice
            // Lists are mapped element by element. A null list stays null rather than becoming
            // empty, and an empty list stays empty. Alerts and orders use toUiModel, while
            // holdings and items use toPortfolioItem.
            alerts = this@PortfolioEntry.alerts?.map { it.toUiModel() }
            holdings = this@PortfolioEntry.holdings?.map { it.toPortfolioItem() }
            orders = this@PortfolioEntry.orders?.map { it.toUiModel() }
            items = this@PortfolioEntry.items?.map { it.toPortfolioItem() }
        }
    }
}
