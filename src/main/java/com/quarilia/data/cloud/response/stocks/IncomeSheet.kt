/*
 * Converts an income sheet into a RecentRatingsMapper. Annual periods fill ratings and interim
 * periods fill targets, and an absent list leaves its field null.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.RecentRatingsMapper

data class IncomeSheet(

	val annualPeriods: List<AnnualPeriodsItem>? = null,

	val interimPeriods: List<InterimPeriodsItem>? = null
) {
	fun toEntity(): RecentRatingsMapper {
		return RecentRatingsMapper().apply {
			ratings = annualPeriods?.map { it.toEntity() }
			targets = interimPeriods?.map { it.toEntity() }
		}
	}
}
