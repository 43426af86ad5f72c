/*
 * Holds one folio's unit counts and copies folio, totalUnits and eltFreeUnits into a
 * FolioWiseUnitEntity; FolioData.toEntity calls this for each list element.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.portfolio.FolioWiseUnitEntity

data class FolioWiseUnit(
    val folio: String? = null,
    val totalUnits: Double? = null,
    val eltFreeUnits: Double? = null
) {
    fun toEntity(): FolioWiseUnitEntity {
        val folioWiseUnitEntity = FolioWiseUnitEntity()
        folioWiseUnitEntity.setFolio(folio)
        // Counts stay nullable Doubles, so an absent value reaches the entity as null, not zero.
        folioWiseUnitEntity.setTotalUnits(totalUnits)
        folioWiseUnitEntity.setEltFreeUnits(eltFreeUnits)
        return folioWiseUnitEntity
    }
}
