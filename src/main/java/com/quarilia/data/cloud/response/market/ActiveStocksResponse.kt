/*
 * Holds one active-stock market quote as nullable strings and converts it into an
 * ActiveStocksEntity. toEntity builds a new entity and copies every field except created, keeping
 * each value exactly as it is.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.ActiveStocksEntity

/**
 * Every property defaults to null, so a quote with missing fields still builds, and those fields
 * stay null in the entity.
 */
data class ActiveStocksResponse(
    var ask: String? = null,
    var askSize: String? = null,
    val created: String? = null,
    var averagePrice: String? = null,
    var bid: String? = null,
    var bidSize: String? = null,
    var close: String? = null,
    var date: String? = null,
    var displayName: String? = null,
    var high: String? = null,
    var low: String? = null,
    var lowCircuitLimit: String? = null,
    var netChange: String? = null,
    var open: String? = null,
    var percentChange: String? = null,
    var price: String? = null,
    var priceArrow: String? = null,
    var ric: String? = null,
    var tickerId: String? = null,
    var imageUrl: String? = null,
    var time: String? = null,
    var upCircuitLimit: String? = null,
    var volume: String? = null,
    var yhigh: String? = null,
    var ylow: String? = null
) {
    /**
     * Creates the entity with its no-argument constructor and then sets its properties inside
     * apply. Values are copied as text, with no parsing or checks, so an empty or malformed price
     * reaches the entity unchanged.
     */
    fun toEntity(): ActiveStocksEntity {
        return ActiveStocksEntity().apply {
            // Inside apply, a bare name refers to the entity's property of the same name. The
            // this@ActiveStocksResponse qualifier is needed to read from the response instead,
            // since without it each line would assign the entity's field to itself.
            this.ask = this@ActiveStocksResponse.ask
            this.askSize = this@ActiveStocksResponse.askSize
            this.averagePrice = this@ActiveStocksResponse.averagePrice
            this.bid = this@ActiveStocksResponse.bid
            this.bidSize = this@ActiveStocksResponse.bidSize
            this.date = this@ActiveStocksResponse.date
            this.close = this@ActiveStocksResponse.close
            this.displayName = this@ActiveStocksResponse.displayName
            this.high = this@ActiveStocksResponse.high
            this.low = this@ActiveStocksResponse.low
            this.lowCircuitLimit = this@ActiveStocksResponse.lowCircuitLimit
            this.netChange = this@ActiveStocksResponse.netChange
            this.open = this@ActiveStocksResponse.open
            this.percentChange = this@ActiveStocksResponse.percentChange
            this.price = this@ActiveStocksResponse.price
            this.priceArrow = this@ActiveStocksResponse.priceArrow
            this.ric = this@ActiveStocksResponse.ric
            this.tickerId = this@ActiveStocksResponse.tickerId
            this.imageUrl = this@ActiveStocksResponse.imageUrl
            this.time = this@ActiveStocksResponse.time
            this.upCircuitLimit = this@ActiveStocksResponse.upCircuitLimit
            this.volume = this@ActiveStocksResponse.volume
            this.yhigh = this@ActiveStocksResponse.yhigh
            this.ylow = this@ActiveStocksResponse.ylow
        }
    }
}
