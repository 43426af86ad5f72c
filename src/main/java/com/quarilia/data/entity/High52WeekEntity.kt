/*
 * Carries one stock quote row as nullable strings and copies it into the presentation layer's
 * MarketStockItem. The conversion method builds a fresh item and assigns all 24 fields by matching
 * name, so the entity itself is left unchanged.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

/**
 * Every field is optional text with a null default, so a partly filled record still builds; no
 * value is parsed or checked here.
 */
data class High52WeekEntity(
    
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
    fun toMarketEntity(): MarketStockItem {
        // Inside apply, this is the new MarketStockItem, so each source value is read through the
        // labelled this@High52WeekEntity; an unlabelled ask = ask would only assign the item's own
        // field to itself.
        return MarketStockItem().apply {
            this.ask = this@High52WeekEntity.ask
            this.askSize = this@High52WeekEntity.askSize
            this.averagePrice = this@High52WeekEntity.averagePrice
            this.bid = this@High52WeekEntity.bid
            this.bidSize = this@High52WeekEntity.bidSize
            this.date = this@High52WeekEntity.date
            this.close = this@High52WeekEntity.close
            this.displayName = this@High52WeekEntity.displayName
            this.high = this@High52WeekEntity.high
            this.low = this@High52WeekEntity.low
            this.lowCircuitLimit = this@High52WeekEntity.lowCircuitLimit
            this.netChange = this@High52WeekEntity.netChange
            this.open = this@High52WeekEntity.open
            this.percentChange = this@High52WeekEntity.percentChange
            this.price = this@High52WeekEntity.price
            this.priceArrow = this@High52WeekEntity.priceArrow
            this.ric = this@High52WeekEntity.ric
            this.tickerId = this@High52WeekEntity.tickerId
            this.imageUrl = this@High52WeekEntity.imageUrl
            this.time = this@High52WeekEntity.time
            this.upCircuitLimit = this@High52WeekEntity.upCircuitLimit
            this.volume = this@High52WeekEntity.volume
            // yhigh and ylow are copied as given, with no comparison against high or low.
            this.yhigh = this@High52WeekEntity.yhigh
            this.ylow = this@High52WeekEntity.ylow
        }
    }
}
