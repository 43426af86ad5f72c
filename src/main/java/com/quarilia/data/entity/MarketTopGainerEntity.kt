/*
 * Holds one market quote as nullable strings and copies it field by field into a MarketStockItem
 * for the market views. No value is parsed or checked, so whatever text arrives, null included,
 * reaches the view model unchanged. toModel can be called any number of times, and each call
 * builds a fresh item from the property values at that moment.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

/**
 * All 25 properties are var and take part in the data class's equals and hashCode, so changing one
 * after the entity is used as a key in a hashed set or map changes its hash.
 */
data class MarketTopGainerEntity(var tickerId: String? = null, var imageUrl: String? = null,
                             var ric: String? = null,
                             var price: String? = null, var percentChange: String? = null,
                             var netChange: String? = null,
                             var bid: String? = null, var ask: String? = null,
                             var high: String? = null, var low: String? = null,
                             var open: String? = null, var lowCircuitLimit: String? = null,
                             var upCircuitLimit: String? = null,
                             var volume: String? = null, var displayName: String? = null,
                             var date: String? = null, var time: String? = null,
                             var priceArrow: String? = null,
                             var close: String? = null,
                             var bidSize: String? = null,
                             var askSize: String? = null,
                             var averagePrice: String? = null,
                             var yhigh: String? = null,
                             var ylow: String? = null,
                             var exchangeType: String? = null) {
  /**
   * Assigns each of the 25 properties to the same-named property of a new MarketStockItem. A
   * property added to the constructor reaches the item only if it is also assigned in this block.
   */
  fun toModel(): MarketStockItem {
    return MarketStockItem().apply {
      this.ask = this@MarketTopGainerEntity.ask
      this.askSize = this@MarketTopGainerEntity.askSize
      this.averagePrice = this@MarketTopGainerEntity.averagePrice
      this.bid = this@MarketTopGainerEntity.bid
      this.bidSize = this@MarketTopGainerEntity.bidSize
      this.date = this@MarketTopGainerEntity.date
      this.close = this@MarketTopGainerEntity.close
      this.displayName = this@MarketTopGainerEntity.displayName
      this.high = this@MarketTopGainerEntity.high
      this.low = this@MarketTopGainerEntity.low
      this.lowCircuitLimit = this@MarketTopGainerEntity.lowCircuitLimit
      this.netChange = this@MarketTopGainerEntity.netChange
      this.open = this@MarketTopGainerEntity.open
      this.percentChange = this@MarketTopGainerEntity.percentChange
      this.price = this@MarketTopGainerEntity.price
      this.priceArrow = this@MarketTopGainerEntity.priceArrow
      this.ric = this@MarketTopGainerEntity.ric
      this.tickerId = this@MarketTopGainerEntity.tickerId
      this.imageUrl = this@MarketTopGainerEntity.imageUrl
      this.time = this@MarketTopGainerEntity.time
      this.upCircuitLimit = this@MarketTopGainerEntity.upCircuitLimit
      this.volume = this@MarketTopGainerEntity.volume
      this.yhigh = this@MarketTopGainerEntity.yhigh
      this.ylow = this@MarketTopGainerEntity.ylow
      this.exchangeType = this@MarketTopGainerEntity.exchangeType
    }
  }
}
