/*
 * Holds one stock entry of a portfolio template, with every field nullable and defaulting to null,
 * and maps it into a StocksItemEntity field by field.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.StocksItemEntity

data class StocksItem(

	val industryName: String? = null,

	val netChange: String? = null,

	val portfolioTemplateId: Int? = null,

	val price: String? = null,

	val lotSize: String? = null,

	val volatilityRisk: String? = null,

	val scriptName: String? = null,

	val currentAllocation: String? = null,

	val id: Int? = null,

	val tickerId: String? = null,

	val changePercentage: String? = null,

	val exchangeCode: String? = null
)
{
	/**
	 * Prices, changes, lot size and allocation stay strings, so any number parsing must happen
	 * after this mapping, and missing values arrive as null, not zero.
	 */
	fun toEntity():StocksItemEntity{
		val item = StocksItemEntity()
		item.industryName = industryName
		item.netChange = netChange
		item.portfolioTemplateId = portfolioTemplateId
		item.price = price
		item.lotSize = lotSize
		item.volatilityRisk = volatilityRisk
		item.scriptName = scriptName
		item.currentAllocation = currentAllocation
		item.id = id
		item.tickerId = tickerId
		item.changePercentage = changePercentage
		item.exchangeCode = exchangeCode
		return item
	}

}
