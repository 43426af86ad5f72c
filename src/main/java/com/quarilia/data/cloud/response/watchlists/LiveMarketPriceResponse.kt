/*
 * Holds one live market quote for a watchlist, with every field a nullable String that defaults to
 * null, so fields missing from a response stay null. toEntity copies each field by name onto a new
 * WatchlistLiveMarketPriceEntity without parsing or validating any value.
 */
package com.quarilia.data.cloud.response.watchlists

import com.quarilia.data.entity.WatchlistLiveMarketPriceEntity

/**
 * Numeric values such as price, volume, bidSize and the circuit limits remain Strings here, and no
 * numeric conversion happens in this class.
 */
data class LiveMarketPriceResponse(
    val tickerId: String? = null,
    val ric: String? = null,
    val price: String? = null,
    val displayName: String? = null,
    val percentChange: String? = null,
    val netChange: String? = null,
    val exchangeType: String? = null,
    val date: String? = null,
    val time: String? = null,
    val bid: String? = null,
    val ask: String? = null,
    val high: String? = null,
    val low: String? = null,
    val open: String? = null,
    val close: String? = null,
    val lowCircuitLimit: String? = null,
    val upCircuitLimit: String? = null,
    val volume: String? = null,
    val yhigh: String? = null,
    val ylow: String? = null,
    val bidSize: String? = null,
    val askSize: String? = null,
    val lotSize: String? = null
)

{
    /**
     * Nulls are assigned as they are, field for field, so a response carrying only price yields
     * assignments of null for every other property.
     */
    fun toEntity(): WatchlistLiveMarketPriceEntity {
        val entity = WatchlistLiveMarketPriceEntity()
        entity.tickerId = tickerId
        entity.ric = ric
        entity.price = price
        entity.displayName = displayName
        entity.percentChange = percentChange
        entity.netChange = netChange
        entity.exchangeType = exchangeType
        entity.date = date
        entity.time = time
        entity.bid = bid
        entity.ask = ask
        entity.high = high
        entity.low = low
        entity.open = open
        entity.close = close
        entity.lowCircuitLimit = lowCircuitLimit
        entity.upCircuitLimit = upCircuitLimit
        entity.volume = volume
        entity.yhigh = yhigh
        entity.ylow = ylow
        entity.bidSize = bidSize
        entity.askSize = askSize
        entity.lotSize = lotSize
        // Each call builds a new entity instance through its no-argument constructor.
        return entity
    }
}
