package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.StockQuoteEntity

data class InterimPeriods(

	@field:SerializedName("year")
	val year: Int,

	@field:SerializedName("netIncome")
	val netIncome: Double,

	@field:SerializedName("endDate")
	val endDate: String,

	@field:SerializedName("revenue")
	val revenue: Double
) {
	/**
	 * The entity's fields are reused: year goes into count, netIncome into price, endDate into
	 * name and revenue into change.
	 */
	fun toEntity(): StockQuoteEntity {
		return StockQuoteEntity().apply {
			count = year
			price = netIncome
			name = endDate
			change = revenue
		}
	}
}
