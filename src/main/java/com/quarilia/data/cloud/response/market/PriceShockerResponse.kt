/*
 * Holds one price-shocker market quote as received, with every field a nullable string defaulting
 * to null, and copies it into a PriceShockerEntity through toEntity.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.PriceShockerEntity

/**
 * Fields missing from the payload stay null, and nothing is parsed or checked here, so values such
 * as price or percentChange remain text.
 */
data class PriceShockerResponse(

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

	/**
	 * Builds a new entity and assigns all 24 fields by matching name, nulls included; a field
	 * added to this class reaches the entity only if it is also assigned here.
	 */
	fun toEntity(): PriceShockerEntity {
		val entity = PriceShockerEntity()
		entity.ask = ask
		entity.askSize = askSize
		entity.averagePrice = averagePrice
		entity.bid = bid
		entity.bidSize = bidSize
		entity.date = date
		entity.close = close
		entity.displayName = displayName
		entity.high = high
		entity.low = low
		entity.lowCircuitLimit = lowCircuitLimit
		entity.netChange = netChange
		entity.open = open
		entity.percentChange = percentChange
		entity.price = price
		entity.priceArrow = priceArrow
		entity.ric = ric
		entity.tickerId = tickerId
		entity.imageUrl = imageUrl
		entity.time = time
		entity.upCircuitLimit = upCircuitLimit
		entity.volume = volume
		entity.yhigh = yhigh
		entity.ylow = ylow
		return entity
	}
}
