/*
 * Converts the folio payload into a FolioDataEntity, keeping the ELSS interval text and mapping
 * each unit through FolioWiseUnit.toEntity.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.portfolio.FolioDataEntity

data class FolioData(
    val openClosedIntervalELSS: String? = null,
    val folioWiseUnits: List<FolioWiseUnit>? = null
) {
    fun toEntity(): FolioDataEntity {
        val folioData = FolioDataEntity()
        folioData.setOpenClosedIntervalELSS(openClosedIntervalELSS)
        // A null unit list stays null, and an empty list yields an empty list, with element order
        // kept.
        folioData.setFolioWiseUnits(folioWiseUnits?.map { it.toEntity() })
        return folioData
    }
}
