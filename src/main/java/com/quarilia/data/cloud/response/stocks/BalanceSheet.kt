/*
 * Converts the annual and interim balance-sheet row lists into one StockListingsEntity, as entries
 * and newEntries.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.StockListingsEntity

data class BalanceSheet(
    val balanceSheetAnnualPeriods: List<BalanceSheetAnnualPeriodsItem>? = null,
    val balanceSheetInterimPeriods: List<BalanceSheetInterimPeriodsItem>? = null
){
    fun toEntity(): StockListingsEntity {
        return StockListingsEntity().apply {
            // A missing list stays null; a present list is converted element by element, in order.
            entries = balanceSheetAnnualPeriods?.map { it.toEntity() }
            newEntries = balanceSheetInterimPeriods?.map { it.toEntity() }
        }
    }
}
