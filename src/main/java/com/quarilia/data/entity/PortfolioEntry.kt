/*
 * Gathers a portfolio's nested quote, chart and fund entities, its numeric and flag fields and
 * four entity lists, then flattens them into a PortfolioSummary. toPortfolioModel converts nested
 * entities with their own mappers and copies scalar values across, often into fields whose names
 * differ from the source. Null values pass through unchanged, except for count, which is non-null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary

/**
 * Portfolio entity mapped to the portfolio summary model.
 */
class PortfolioEntry {
    var quote: SummaryStockEntity? = null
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
     * The only non-nullable field; it stays 0 unless set, so the summary's rowIndex is 0 rather
     * than null when no count arrives.
     */
    var count: Int = 0
    var minPrice: Double? = null
    var maxPrice: Double? = null

    fun toPortfolioModel(): PortfolioSummary {
        return PortfolioSummary().apply {
            // Safe calls mean a missing quote, profile or chart leaves the matching summary field
            // null instead of throwing.
            metrics = this@PortfolioEntry.quote?.toPresentation()
            fund = this@PortfolioEntry.profile?.toModel()
            cashSummary = this@PortfolioEntry.chart?.toReturnsDetail()
            costBasis = this@PortfolioEntry.openPrice
            marketValue = this@PortfolioEntry.closePrice
            currentValue = this@PortfolioEntry.highPrice
            totalReturn = this@PortfolioEntry.lowPrice
            active = this@PortfolioEntry.active
            // Names stop lining up from here: shares goes to sortIndex, lots to rank, marketCap to
            // dayChange and changePercent to investedAmount, so check the target field before
            // changing either side.
            sortIndex = this@PortfolioEntry.shares
            rank = this@PortfolioEntry.lots
            dayChange = this@PortfolioEntry.marketCap
            symbol = this@PortfolioEntry.symbol
            investedAmount = this@PortfolioEntry.changePercent
            label = this@PortfolioEntry.exchange
            enabled = this@PortfolioEntry.favorite
            position = this@PortfolioEntry.priority
            subtitle = this@PortfolioEntry.note
            code = this@PortfolioEntry.currency
            // In the same way, sequence feeds quantity, count feeds rowIndex and weight feeds the
            // summary's count, so the two count fields hold different values.
            quantity = this@PortfolioEntry.sequence
            price = this@PortfolioEntry.target
            rowIndex = this@PortfolioEntry.count
            fee = this@PortfolioEntry.ratio
            count = this@PortfolioEntry.weight
            selected = this@PortfolioEntry.alert
            netValue = this@PortfolioEntry.minPrice
            grossValue = this@PortfolioEntry.maxPrice
            // alerts and orders go through SummaryTopGainerEntity.toUiModel, while holdings and
            // items go through SummaryTopLoosersEntity.toPortfolioItem. A null list stays null,
            // and an empty list becomes an empty list.
            topGainers = this@PortfolioEntry.alerts?.map { it.toUiModel() }
            topLosers = this@PortfolioEntry.holdings?.map { it.toPortfolioItem() }
            recentGainers = this@PortfolioEntry.orders?.map { it.toUiModel() }
            recentLosers = this@PortfolioEntry.items?.map { it.toPortfolioItem() }
        }
    }
}
