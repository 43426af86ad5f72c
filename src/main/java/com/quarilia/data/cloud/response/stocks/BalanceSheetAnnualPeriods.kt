/*
 * Holds one Gson-bound annual balance-sheet period, with every field nullable, and converts it
 * into a BalanceSheetAnnualPeriodsEntity.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.BalanceSheetAnnualPeriodsEntity

data class BalanceSheetAnnualPeriods(
    @SerializedName("netAssetValue") val netAssetValue: Double? = null,
    @SerializedName("netDebt") val netDebt: Double? = null,
    @SerializedName("year") val year: Int? = null,
    @SerializedName("endDate") val endDate: String? = null
){
    fun toEntity(): BalanceSheetAnnualPeriodsEntity {
        return BalanceSheetAnnualPeriodsEntity().apply {
            // netAssetValue goes to price, netDebt to changePercent, year to volume and endDate to
            // symbol, each copied as is, including null.
            price = netAssetValue
            changePercent = netDebt
            volume = year
            symbol = endDate
        }
    }
}
