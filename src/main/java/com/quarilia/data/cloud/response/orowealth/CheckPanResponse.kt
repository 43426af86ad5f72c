/*
 * Maps a PAN check reply onto an OroSetupSummaryEntity by slot rather than by name, so the success
 * flag, result text and error text become active, name and code.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSetupSummaryEntity

data class CheckPanResponse(
    val success: Boolean = false,
    val result: String? = null,
    val error: String? = null
) {
    fun toEntity(): OroSetupSummaryEntity {
        val setupSummaryEntity = OroSetupSummaryEntity()
        setupSummaryEntity.active = success
        setupSummaryEntity.name = result
        setupSummaryEntity.code = error
        return setupSummaryEntity
    }
}
