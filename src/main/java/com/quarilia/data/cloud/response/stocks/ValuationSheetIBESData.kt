/*
 * Packs the annual and interim valuation lists into a StockDetailsSummaryEntity.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.EmptyMarker
import com.quarilia.data.entity.StockDetailsSummaryEntity

data class ValuationSheetIBESData(

    @SerializedName("valuationAnnuals") val valuationAnnuals: List<ValuationAnnuals>? = null,
    @SerializedName("valuationInterims") val valuationInterims: List<EmptyMarker>? = null

) {
    fun toEntity(): StockDetailsSummaryEntity {
        val sectorEntity = StockDetailsSummaryEntity()
        // Each annual row goes through its own toEntity in order; a null list stays null, an empty
        // one gives an empty list.
        sectorEntity.items = valuationAnnuals?.map { it.toEntity() }
        // Interim entries are stored as they are, without mapping.
        sectorEntity.newsItems = valuationInterims
        return sectorEntity
    }


}
