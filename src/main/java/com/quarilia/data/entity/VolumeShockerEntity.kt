/*
 * Holds one market quote row in which every field is a nullable string. toViewModel copies all
 * twenty-four fields unchanged into a new MarketStockItem. Nothing is parsed or checked, so
 * numeric text such as price, volume or percentChange reaches the item exactly as received,
 * including null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

/**
 * As a data class, its equals, hashCode and copy cover all twenty-four constructor properties. Two
 * rows with identical text therefore compare equal, even though each field can still be
 * reassigned.
 */
data class VolumeShockerEntity(
    var ask: String? = null,
    var askSize: String? = null,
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
    var imageUrl : String? = null,
    var time: String? = null,
    var upCircuitLimit: String? = null,
    var volume: String? = null,
    var yhigh: String? = null,
    var ylow: String? = null
) {
    /**
     * Each this@VolumeShockerEntity label reads the entity, because a bare name inside apply would
     * resolve to the MarketStockItem's same-named property. The assignments are independent of one
     * another, so their order, such as date before close, has no effect on the result.
     */
    fun toViewModel() = MarketStockItem().apply {
        ask = this@VolumeShockerEntity.ask
        askSize = this@VolumeShockerEntity.askSize
        averagePrice = this@VolumeShockerEntity.averagePrice
        bid = this@VolumeShockerEntity.bid
        bidSize = this@VolumeShockerEntity.bidSize
        date = this@VolumeShockerEntity.date
        close = this@VolumeShockerEntity.close
        displayName = this@VolumeShockerEntity.displayName
        high = this@VolumeShockerEntity.high
        low = this@VolumeShockerEntity.low
        lowCircuitLimit = this@VolumeShockerEntity.lowCircuitLimit
        netChange = this@VolumeShockerEntity.netChange
        open = this@VolumeShockerEntity.open
        percentChange = this@VolumeShockerEntity.percentChange
        price = this@VolumeShockerEntity.price
        priceArrow = this@VolumeShockerEntity.priceArrow
        ric = this@VolumeShockerEntity.ric
        tickerId = this@VolumeShockerEntity.tickerId
        // imageUrl is passed on as plain text, like every other field.
        imageUrl = this@VolumeShockerEntity.imageUrl
        time = this@VolumeShockerEntity.time
        upCircuitLimit = this@VolumeShockerEntity.upCircuitLimit
        volume = this@VolumeShockerEntity.volume
        yhigh = this@VolumeShockerEntity.yhigh
        ylow = this@VolumeShockerEntity.ylow
    }
}
