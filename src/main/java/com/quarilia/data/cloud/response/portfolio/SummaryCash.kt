/*
 * Turns the cash part of a portfolio summary into a ReturnsMapper amount and percent.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.ReturnsMapper

data class SummaryCash(

	val cashInHand: Double? = null,

	val cashAllocation: Double? = null
)
{
	fun toEntity() : ReturnsMapper {
		val item = ReturnsMapper()

		// A missing cashInHand becomes amount 0.0, so the entity never holds null.
		item.amount = cashInHand ?: 0.0
		item.percent = cashAllocation ?: 0.0

		return item
	}
}
