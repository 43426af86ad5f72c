/*
 * Turns a Gson-parsed cash flow payload into a DetailsMapper. Each annual entry is mapped into
 * holdings, and each interim entry is mapped into trades.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.DetailsMapper

data class CashFlowSheetIBESData(

	@field:SerializedName("cashFlowAnnuals")
	val cashFlowAnnuals: List<CashFlowAnnuals>? = null,

	@field:SerializedName("cashFlowInterims")
	val cashFlowInterims: List<BalanceSheetInterimPeriods>? = null
) {
	fun toEntity(): DetailsMapper {
		return DetailsMapper().apply {
			// A missing list leaves its field null rather than empty.
			holdings = cashFlowAnnuals?.map { it.toEntity() }
			trades = cashFlowInterims?.map { it.toEntity() }
		}
	}
}
