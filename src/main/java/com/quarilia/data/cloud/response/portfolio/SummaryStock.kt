/*
 * Converts a nullable portfolio summary payload into a SummaryStockEntity, storing every null
 * value as zero.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.SummaryStockEntity

data class SummaryStock(
	val annualizedReturn: Int? = null,
	val change: Double? = null,
	val totalGainLossPercentage: Double? = null,
	val sixMonthAnnualizedReturn: Int? = null,
	val stockAllocation: Double? = null,
	val changePercentage: Double? = null,
	val value: Double? = null,
	val totalGainLoss: Double? = null
) {
	fun toEntity(): SummaryStockEntity {
		val entity = SummaryStockEntity()
		// Each value goes to the entity field in the same position rather than the same name, so
		// annualizedReturn becomes quantity and value becomes dayChange.
		entity.quantity = annualizedReturn ?: 0
		entity.averagePrice = change ?: 0.0
		entity.totalCost = totalGainLossPercentage ?: 0.0
		entity.holdingDays = sixMonthAnnualizedReturn ?: 0
		entity.marketPrice = stockAllocation ?: 0.0
		entity.currentValue = changePercentage ?: 0.0
		entity.dayChange = value ?: 0.0
		entity.profitLoss = totalGainLoss ?: 0.0
		return entity
	}
}
