/*
 * Carries one row of a market losers response as nullable strings and copies it into a
 * MarketStockItem for display. toViewModel is the only conversion: it builds a new item and copies
 * all 25 fields under the same names, without parsing or checking any of them. Being a data class,
 * the entity also gets value equality and copy.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

/**
 * Global markets loosers response entity
 **/
data class MarketTopLooserEntity(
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
    var ylow: String? = null,
    var exchangeType: String? = null,
) {
    /**
     * Values are copied verbatim, so a null or malformed number string reaches the view model
     * unchanged, and any parsing or formatting happens outside this method.
     */
    fun toViewModel(): MarketStockItem {
        return MarketStockItem().apply {
            // The this@MarketTopLooserEntity qualifier is required: inside apply the item is the
            // nearest receiver, so a bare ask would read the item's own field and assign it back
            // to itself, copying nothing from the entity.
            ask = this@MarketTopLooserEntity.ask
            askSize = this@MarketTopLooserEntity.askSize
            averagePrice = this@MarketTopLooserEntity.averagePrice
            bid = this@MarketTopLooserEntity.bid
            bidSize = this@MarketTopLooserEntity.bidSize
            date = this@MarketTopLooserEntity.date
            close = this@MarketTopLooserEntity.close
            displayName = this@MarketTopLooserEntity.displayName
            high = this@MarketTopLooserEntity.high
            low = this@MarketTopLooserEntity.low
            lowCircuitLimit = this@MarketTopLooserEntity.lowCircuitLimit
            netChange = this@MarketTopLooserEntity.netChange
            open = this@MarketTopLooserEntity.open
            percentChange = this@MarketTopLooserEntity.percentChange
            price = this@MarketTopLooserEntity.price
            priceArrow = this@MarketTopLooserEntity.priceArrow
            ric = this@MarketTopLooserEntity.ric
            tickerId = this@MarketTopLooserEntity.tickerId
            imageUrl = this@MarketTopLooserEntity.imageUrl
            time = this@MarketTopLooserEntity.time
            upCircuitLimit = this@MarketTopLooserEntity.upCircuitLimit
            volume = this@MarketTopLooserEntity.volume
            yhigh = this@MarketTopLooserEntity.yhigh
            ylow = this@MarketTopLooserEntity.ylow
            // A field added to the entity needs both a constructor parameter and a line in this
            // block, or the item keeps its own default for it.
            exchangeType = this@MarketTopLooserEntity.exchangeType
        }
    }
}
