/*
 * Carries a watchlist record as a flat set of optional values and turns it into the presentation
 * layer's DynamicWatchlistDataModel. Values are set through the constructor or the mutable
 * properties. toDynamicWatchlistDataModel then copies them across in one pass, with nothing
 * validated or converted on the way.
 */
package com.quarilia.data.entity.watchlist

import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel

/**
 * Each of the 43 properties is nullable and defaults to null, so an instance can be built with no
 * arguments or with only the named values that are known. rank is the only Int, while dates,
 * weight and priceChange stay as raw strings.
 */
class DynamicWatchlistRequest(
    var watchlistId : String? =null,
    var name: String? =null,
    var description: String? =null,
    var type: String? =null,
    var createdAt: String? =null,
    var updatedAt: String? =null,
    var ownerName: String? =null,
    var code: String? =null,
    var exchange: String? =null,
    var segment: String? =null,
    var status: String? =null,
    var category: String? =null,
    var market: String? =null,
    var currency: String? =null,
    var sector: String? =null,
    var subSector: String? =null,
    var source: String? =null,
    var label: String? =null,
    var tag: String? =null,
    var iconUrl: String? =null,
    var rank: Int? =null,
    var imageUrl: String? =null,
    var note: String? =null,
    var priceChange: String? =null,
    var externalId: String? =null,
    var visibility: String? =null,
    var region: String? =null,
    var branch: String? =null,
    var ticker: String? = null,
    var isin: String? =null,
    var symbol: String? =null,
    var displayName: String? =null,
    var weight: String? =null,
    var sectorCode: String? =null,
    var rationale: String? =null,
    var benchmark: String? =null,
    var startDate: String? =null,
    var endDate: String? =null,
    var lastTradeDate: String? =null,
    var nextRebalance: String? =null,
    var riskLevel: String? =null,
    var colour: String? =null,
    var footer: String? =null,



    ) {
    /**
     * Builds a new model on every call and copies each property to the one of the same name. A
     * null here stays null in the model, and assigning a property of this request afterwards does
     * not change a model already returned.
     */
    fun toDynamicWatchlistDataModel():DynamicWatchlistDataModel {
       return DynamicWatchlistDataModel().apply {

           // Inside apply the model is the receiver, so an unqualified name would refer to the
           // model's own property; the this@DynamicWatchlistRequest label makes each right-hand
           // side read from the request instead.
           watchlistId = this@DynamicWatchlistRequest.watchlistId
           name = this@DynamicWatchlistRequest.name
           description = this@DynamicWatchlistRequest.description
           type = this@DynamicWatchlistRequest.type
           createdAt = this@DynamicWatchlistRequest.createdAt
           updatedAt = this@DynamicWatchlistRequest.updatedAt
           ownerName = this@DynamicWatchlistRequest.ownerName
           code = this@DynamicWatchlistRequest.code
           exchange = this@DynamicWatchlistRequest.exchange
           segment = this@DynamicWatchlistRequest.segment
           status = this@DynamicWatchlistRequest.status
           category = this@DynamicWatchlistRequest.category
           market = this@DynamicWatchlistRequest.market
           currency = this@DynamicWatchlistRequest.currency
           sector = this@DynamicWatchlistRequest.sector
           subSector = this@DynamicWatchlistRequest.subSector
           source = this@DynamicWatchlistRequest.source
           label = this@DynamicWatchlistRequest.label
           tag = this@DynamicWatchlistRequest.tag
           iconUrl = this@DynamicWatchlistRequest.iconUrl
           // rank is copied as Int?, so the model's rank property must accept Int? for this to
           // compile.
           rank = this@DynamicWatchlistRequest.rank
           imageUrl = this@DynamicWatchlistRequest.imageUrl
           note = this@DynamicWatchlistRequest.note
           priceChange = this@DynamicWatchlistRequest.priceChange
           externalId = this@DynamicWatchlistRequest.externalId
           visibility = this@DynamicWatchlistRequest.visibility
           region = this@DynamicWatchlistRequest.region
           branch = this@DynamicWatchlistRequest.branch
           ticker = this@DynamicWatchlistRequest.ticker
           isin = this@DynamicWatchlistRequest.isin
           symbol = this@DynamicWatchlistRequest.symbol
           displayName = this@DynamicWatchlistRequest.displayName
           weight = this@DynamicWatchlistRequest.weight
           sectorCode = this@DynamicWatchlistRequest.sectorCode
           rationale = this@DynamicWatchlistRequest.rationale
           benchmark = this@DynamicWatchlistRequest.benchmark
           startDate = this@DynamicWatchlistRequest.startDate
           endDate = this@DynamicWatchlistRequest.endDate
           lastTradeDate = this@DynamicWatchlistRequest.lastTradeDate
           nextRebalance = this@DynamicWatchlistRequest.nextRebalance
           riskLevel = this@DynamicWatchlistRequest.riskLevel
           colour = this@DynamicWatchlistRequest.colour
           // The 43 assignments follow the constructor's order, and a property added to the
           // constructor needs its own line here or the model keeps its own default for it.
           footer = this@DynamicWatchlistRequest.footer
       }
    }
}
