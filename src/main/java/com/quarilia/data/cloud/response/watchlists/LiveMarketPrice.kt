/*
 * Holds one watchlist price quote as nullable strings and turns it into a LiveMarketPriceEntity by
 * copying each of its nineteen values into one entity field.
 */
package com.quarilia.data.cloud.response.watchlists

import com.quarilia.data.entity.LiveMarketPriceEntity

/**
 * Every property defaults to null, so a partial payload still builds an instance and absent values
 * stay null.
 */
data class LiveMarketPrice(
    var tickerId: String? = null,
    var ric: String? = null,
    var price: String? = null,
    var percentChange: String? = null,
    var netChange: String? = null,
    var bid: String? = null,
    var ask: String? = null,
    var high: String? = null,
    var low: String? = null,
    var open: String? = null,
    var close: String? = null,
    var lowCircuitLimit: String? = null,
    var upCircuitLimit: String? = null,
    var volume: String? = null,
    var displayName: String? = null,
    var yhigh: String? = null,
    var ylow: String? = null,
    var bidSize: String? = null,
    var askSize: String? = null
) {
    /**
     * Returns a new entity on each call and copies values unchanged, nulls included. Target names
     * differ from source names: price goes to currency and bid to updatedAt.
     */
    fun toEntity(): LiveMarketPriceEntity {
        val entity = LiveMarketPriceEntity()
        entity.id = tickerId
        entity.name = ric
        entity.currency = price
        entity.owner = percentChange
        entity.tags = netChange
        entity.updatedAt = bid
        entity.status = ask
        entity.horizon = high
        entity.region = low
        entity.type = open
        entity.createdAt = close
        // The circuit limits land in sector and risk.
        entity.sector = lowCircuitLimit
        entity.risk = upCircuitLimit
        entity.goal = volume
        entity.notes = displayName
        entity.strategy = yhigh
        entity.benchmark = ylow
        entity.manager = bidSize
        entity.extra = askSize
        return entity
    }
}
