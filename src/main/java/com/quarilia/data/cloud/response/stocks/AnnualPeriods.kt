/*
 * Holds one yearly period read through Gson and copies it into a ShareHoldingMapper.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.ShareHoldingMapper

data class AnnualPeriods(
    @SerializedName("year") val year: Int,
    @SerializedName("netIncome") val netIncome: Double,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("revenue") val revenue: Double
){

    fun toEntity(): ShareHoldingMapper {
        return ShareHoldingMapper().apply {
            // Fields map by position, not by name: year to quantity, netIncome to averagePrice,
            // endDate to symbol, revenue to pnl.
            quantity = year
            averagePrice = netIncome
            symbol = endDate
            pnl = revenue
        }
    }
}
