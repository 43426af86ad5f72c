/*
 * Carries one market quote as text and copies it into a MarketStockItem for the market tab. All 24
 * properties are nullable strings, and toModel assigns each to the model property of the same
 * name. No number is parsed or checked here, so null or blank values reach the model as they are.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

/**
 * As a data class, equality, hashCode and copy cover all 24 constructor properties. Because they
 * are var, changing one after the entity is stored in a hash-based collection changes its hash.
 */
data class PriceShockerEntity(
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
     var imageUrl: String? = null,
     var time: String? = null,
     var upCircuitLimit: String? = null,
     var volume: String? = null,
     var yhigh: String? = null,
     var ylow: String? = null
) {
     fun toModel(): MarketStockItem {
          // A new model is made on each call, so later changes to this entity do not alter it. A
          // property added to the entity needs a matching line here, or it is silently left out of
          // the model.
          val model = MarketStockItem().apply {
               this.ask = this@PriceShockerEntity.ask
               this.askSize = this@PriceShockerEntity.askSize
               this.averagePrice = this@PriceShockerEntity.averagePrice
               this.bid = this@PriceShockerEntity.bid
               this.bidSize = this@PriceShockerEntity.bidSize
               this.date = this@PriceShockerEntity.date
               this.close = this@PriceShockerEntity.close
               this.displayName = this@PriceShockerEntity.displayName
               this.high = this@PriceShockerEntity.high
               this.low = this@PriceShockerEntity.low
               this.lowCircuitLimit = this@PriceShockerEntity.lowCircuitLimit
               this.netChange = this@PriceShockerEntity.netChange
               this.open = this@PriceShockerEntity.open
               this.percentChange = this@PriceShockerEntity.percentChange
               this.price = this@PriceShockerEntity.price
               this.priceArrow = this@PriceShockerEntity.priceArrow
               this.ric = this@PriceShockerEntity.ric
               this.tickerId = this@PriceShockerEntity.tickerId
               this.imageUrl = this@PriceShockerEntity.imageUrl
               this.time = this@PriceShockerEntity.time
               this.upCircuitLimit = this@PriceShockerEntity.upCircuitLimit
               this.volume = this@PriceShockerEntity.volume
               this.yhigh = this@PriceShockerEntity.yhigh
               this.ylow = this@PriceShockerEntity.ylow
          }
          return model
     }
}
