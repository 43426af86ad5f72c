/*
 * Holds one market top-gainer record as received, with every value kept as a nullable String, and
 * converts it into a MarketTopGainerEntity through toEntity. Each field is copied across
 * unchanged, so no parsing, trimming or number conversion happens here and any null stays null.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.MarketTopGainerEntity

/**
 * Every property defaults to null, so an instance can be built with no arguments or from a payload
 * missing any fields; numeric values such as price and volume stay text.
 */
data class MarketTopGainerResponse(

    var tickerId: String? = null,
    var imageUrl: String? = null,
    var ric:String? = null,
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
    var ylow: String? = null,
    var exchangeType: String? = null
){

    /**
     * Builds a new entity on each call, so later changes to the returned object do not alter this
     * response.
     */
    fun toEntity(): MarketTopGainerEntity {

       val marketTopGainerBuilder = MarketTopGainerEntity ()

        // The assignments are independent, so their order does not matter; a field added to the
        // response must also be copied here or the entity will not receive it.
        marketTopGainerBuilder.ask = ask
        marketTopGainerBuilder.askSize = askSize
        marketTopGainerBuilder.averagePrice = averagePrice
        marketTopGainerBuilder.bid = bid
        marketTopGainerBuilder.bidSize = bidSize
        marketTopGainerBuilder.date = date
        marketTopGainerBuilder.close = close
        marketTopGainerBuilder.displayName = displayName
        marketTopGainerBuilder.high = high
        marketTopGainerBuilder.low = low
        marketTopGainerBuilder.lowCircuitLimit = lowCircuitLimit
        marketTopGainerBuilder.netChange = netChange
        marketTopGainerBuilder.open = open
        marketTopGainerBuilder.percentChange = percentChange
        marketTopGainerBuilder.price = price
        marketTopGainerBuilder.priceArrow = priceArrow
        marketTopGainerBuilder.ric = ric
        marketTopGainerBuilder.tickerId = tickerId
        marketTopGainerBuilder.imageUrl = imageUrl
        marketTopGainerBuilder.time = time
        marketTopGainerBuilder.upCircuitLimit = upCircuitLimit
        marketTopGainerBuilder.volume = volume
        marketTopGainerBuilder.yhigh = yhigh
        marketTopGainerBuilder.ylow = ylow
        marketTopGainerBuilder.exchangeType = exchangeType

        return marketTopGainerBuilder
    }
}
