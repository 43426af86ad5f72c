/*
 * Holds one 52-week-high market row as received, every field an optional string, and copies it
 * into a High52WeekEntity through toEntity. Nothing is parsed or checked: prices, sizes and dates
 * stay text, and a missing field stays null. HighLow52WeekResponse calls toEntity on each element
 * of its high52Week list.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.High52WeekEntity

/**
 * All 24 properties default to null, so construction succeeds even when the input omits every key.
 */
data class High52WeekResponse(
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
     * Assigns each property by name onto a new entity; a property added to this class reaches the
     * entity only once a matching assignment is added here.
     */
    fun toEntity(): High52WeekEntity {
        val entity = High52WeekEntity()
        entity.ask = this.ask
        entity.askSize = this.askSize
        entity.averagePrice = this.averagePrice
        entity.bid = this.bid
        entity.bidSize = this.bidSize
        entity.date = this.date
        entity.close = this.close
        entity.displayName = this.displayName
        entity.high = this.high
        entity.low = this.low
        entity.lowCircuitLimit = this.lowCircuitLimit
        entity.netChange = this.netChange
        entity.open = this.open
        entity.percentChange = this.percentChange
        entity.price = this.price
        entity.priceArrow = this.priceArrow
        entity.ric = this.ric
        entity.tickerId = this.tickerId
        entity.imageUrl = this.imageUrl
        entity.time = this.time
        entity.upCircuitLimit = this.upCircuitLimit
        entity.volume = this.volume
        entity.yhigh = this.yhigh
        entity.ylow = this.ylow

        return entity
    }
}
