/*
 * Carries mutual fund summary figures and copies them unchanged into a new MutualFundEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.MutualFundEntity

data class SummaryMf(

	val allocation: Double? = null,

	val cashInHand: Double? = null,

	val change: Double? = null,

	val changePercentage: Double? = null
){
	fun toEntity():MutualFundEntity{
		val item = MutualFundEntity()
		// Unlike SummaryCash, nulls are not replaced by 0.0, so each absent field stays null in
		// the entity.
		item.allocation = allocation
		item.cashInHand = cashInHand
		item.change = change
		item.changePercentage = changePercentage
		return item
	}
}
