/*
 * Maps a 52-week-low quote record from the data layer into the market view's stock item. The
 * entity holds every quote value as a nullable string, and toMarketItem hands each one across
 * unchanged, without parsing or formatting.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

/**
 * All fields default to null, so an instance can be built empty and filled in piece by piece.
 */
data class Low52WeekEntity(
    var tickerId: String? = null,
    var imageUrl: String? = null,
    var ric: String? = null,
    var price: String? = null,
    var percentChange: String? = null,
    var netChange: String? = null,
    var bid: String? = null,
    var ask: String? = null,
    var high: String? = null,
    var low: String? = null,
    var open: String? = null,
    var lowCircuitLimit: String? = null,
    var upCircuitLimit: String? = null,
    var volume: String? = null,
    var displayName: String? = null,
    var date: String? = null,
    var time: String? = null,
    var priceArrow: String? = null,
    var close: String? = null,
    var bidSize: String? = null,
    var askSize: String? = null,
    var averagePrice: String? = null,
    var yhigh: String? = null,
    var ylow: String? = null
) {
    /**
     * Creates a fresh MarketStockItem and copies every field one to one, so null values stay null;
     * any field added to the entity must also be copied here or it never reaches the view.
     */
    fun toMarketItem() = MarketStockItem().also {
        it.ask = this.ask
        it.askSize = this.askSize
        it.averagePrice = this.averagePrice
        it.bid = this.bid
        it.bidSize = this.bidSize
        it.date = this.date
        it.close = this.close
        it.displayName = this.displayName
        it.high = this.high
        it.low = this.low
        it.lowCircuitLimit = this.lowCircuitLimit
        it.netChange = this.netChange
        it.open = this.open
        it.percentChange = this.percentChange
        it.price = this.price
        it.priceArrow = this.priceArrow
        it.ric = this.ric
        it.tickerId = this.tickerId
        it.imageUrl = this.imageUrl
        it.time = this.time
        it.upCircuitLimit = this.upCircuitLimit
        it.volume = this.volume
        it.yhigh = this.yhigh
        it.ylow = this.ylow
    }


}
