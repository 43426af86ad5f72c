/*
 * Carries one interim income period in a WatchlistMapper by assigning each nullable value
 * directly, so nulls pass through unchanged.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.WatchlistMapper

data class InterimPeriodsItem(
	val revenue: Long? = null,
	val endDate: String? = null,
	val year: String? = null,
	val profit: Long? = null
) {
	fun toEntity(): WatchlistMapper {
		return WatchlistMapper().apply {
			tickerId = revenue
			companyName = endDate
			exchange = year
			position = profit
		}
	}
}
