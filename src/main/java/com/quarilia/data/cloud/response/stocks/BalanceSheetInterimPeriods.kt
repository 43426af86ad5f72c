/*
 * Copies one interim balance-sheet period into a BalanceSheetInterimPeriodsEntity field by field:
 * endDate to label, year to amount and netDebt to unit, with absent values passed on as null.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.BalanceSheetInterimPeriodsEntity

data class BalanceSheetInterimPeriods(
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("year") val year: String? = null,
    @SerializedName("netDebt") val netDebt: String? = null
) {
    fun toEntity(): BalanceSheetInterimPeriodsEntity {
        val entity = BalanceSheetInterimPeriodsEntity()
        entity.label = endDate
        entity.amount = year
        entity.unit = netDebt
        return entity
    }
}
