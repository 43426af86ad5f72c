package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model

import java.io.Serializable

/**
 * One row of a dynamic watchlist. The fields carry the names of DynamicWatchlistRequest, which
 * fills them one to one; the mutual fund row reads them through the names below it.
 */
class DynamicWatchlistDataModel : Serializable {
    var watchlistId: String? = null
    var name: String? = null
    var description: String? = null
    var type: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var ownerName: String? = null
    var code: String? = null
    var exchange: String? = null
    var segment: String? = null
    var status: String? = null
    var category: String? = null
    var market: String? = null
    var currency: String? = null
    var sector: String? = null
    var subSector: String? = null
    var source: String? = null
    var label: String? = null
    var tag: String? = null
    var iconUrl: String? = null
    var rank: Int? = null
    var imageUrl: String? = null
    var note: String? = null
    var priceChange: String? = null
    var externalId: String? = null
    var visibility: String? = null
    var region: String? = null
    var branch: String? = null
    var ticker: String? = null
    var isin: String? = null
    var symbol: String? = null
    var displayName: String? = null
    var weight: String? = null
    var sectorCode: String? = null
    var rationale: String? = null
    var benchmark: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var lastTradeDate: String? = null
    var nextRebalance: String? = null
    var riskLevel: String? = null
    var colour: String? = null
    var footer: String? = null

    // The response fields behind these slots follow DynamicWatchlistDataResponseItem.toEntity:
    // imageUrl sits in status, schemeName in startDate, categoryName in lastTradeDate, and so on.
    val logoUrl: String? get() = status
    val schemeName: String? get() = startDate
    val equity: String? get() = lastTradeDate
    val largeCap: String? get() = nextRebalance
    val one_year_returns: String? get() = displayName
    val three_year_returns: String? get() = branch
    val five_year_returns: String? get() = symbol
    val nav: String? get() = ticker
    val nav_change: String? get() = sectorCode
    val nav_change_percent: String? get() = weight
    val stars: String? get() = riskLevel

    // The stock row and the lists read these: displayName sits in createdAt, type in updatedAt,
    // price in segment, netChange in sector, percentChange in source, tickerId in priceChange and
    // exchangeType in region.
    val title: String? get() = createdAt
    val assetType: String? get() = updatedAt
    val value: String? get() = segment
    val net_change: String? get() = sector
    val percent_change: String? get() = source
    val tickerId: String? get() = priceChange
    val exchangeType: String? get() = region

    // Screen state of the row on the edit screen, not part of the response.
    var isSelected: Boolean = false
    var isDeleted: Boolean = false
}
