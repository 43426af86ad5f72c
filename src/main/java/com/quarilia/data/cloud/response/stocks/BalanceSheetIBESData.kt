/*
 * Builds a StockMoversEntity from the two period lists of a balance-sheet response.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.EmptyMarker
import com.quarilia.data.entity.StockMoversEntity

data class BalanceSheetIBESData(
    @SerializedName("balanceSheetAnnualPeriods") val balanceSheetAnnualPeriods: List<BalanceSheetAnnualPeriods>? = null,
    @SerializedName("balanceSheetInterimPeriods") val balanceSheetInterimPeriods: List<EmptyMarker>? = null
) {
    fun toEntity(): StockMoversEntity {
        val entity = StockMoversEntity()
        // Each annual period is converted by its own toEntity in list order; a missing list leaves
        // topGainers null.
        entity.topGainers = balanceSheetAnnualPeriods?.map { it.toEntity() }?.toMutableList()
        // Interim markers are not converted, only copied into a new mutable list typed for
        // nullable elements.
        entity.topLosers = balanceSheetInterimPeriods?.toMutableList<EmptyMarker?>()
        return entity
    }
}
