/*
 * Maps a Gson-parsed income payload into a StockSummaryMapper, where annual periods become
 * topHoldings and interim periods become topSectors.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.StockSummaryMapper

data class IncomeSheetIBESData(

	@field:SerializedName("annualPeriods")
	val annualPeriods: List<AnnualPeriods>? = null,

	@field:SerializedName("interimPeriods")
	val interimPeriods: List<InterimPeriods>? = null
) {
	fun toEntity(): StockSummaryMapper {
		return StockSummaryMapper().apply {
			topHoldings = annualPeriods?.map { it.toEntity() }
			// Each InterimPeriods entry becomes a StockQuoteEntity, and a null list leaves
			// topSectors null.
			topSectors = interimPeriods?.map { it.toEntity() }
		}
	}
}
