/*
 * Holds one stock holding from the portfolio response and copies every field one to one into a new
 * PortfolioHoldingEntity through toEntity. Numeric fields default to 0.0 and text fields default
 * to null.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioHoldingEntity

data class StockPortfolioHoldingResponse(

	var purchasePrice: Double = 0.0,

	var displayName: String? = null,

	var exchangeCode: String? = null,

	var annualizedReturn: String? = null,

	var tickerId: String? = null,

	var ltp: Double = 0.0,

	var quantity: String? = null,

	var value: Double = 0.0,

	var currentValue: Double = 0.0,

	var netChange: Double = 0.0,

	var percentChange: Double = 0.0,

	var imageUrl: String? = null
)
{
	/**
	 * Each call builds a fresh entity. Quantity and annualizedReturn stay strings, so a null in
	 * the response stays null in the entity.
	 */
	fun toEntity():PortfolioHoldingEntity {
		val item = PortfolioHoldingEntity()

		item.purchasePrice = purchasePrice.toDouble()
		item.displayName = displayName
		item.exchangeCode = exchangeCode
		item.ltp = ltp.toDouble()
		item.quantity = quantity
		item.value = value.toDouble()
		item.currentValue = currentValue.toDouble()
		item.netChange = netChange
		item.percentChange = percentChange.toDouble()
		item.annualizedReturn = annualizedReturn
		item.tickerId = tickerId
		item.imageUrl = imageUrl

		return item

	}
}
