/*
 * Maps a bubble chart response item onto an AllocationEntity by copying each nullable field across
 * unchanged, so any null in the response stays null in the entity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.AllocationEntity

data class BubbleChartItem(
    val allocationPercentage: Float?,
    val allocationType: String?,
    val allocationValue: Double?,
    val colorCode: String?,
    val sectorId: String?,
    val tickerId: String?,
    val totalValue: Double?
) {
    fun toBubbleChartEntity(): AllocationEntity {
        val entity = AllocationEntity()
        entity.weight = allocationPercentage
        entity.name = allocationType
        entity.amount = allocationValue
        entity.colorCode = colorCode
        // The sector id goes into iconUrl, and the ticker id goes into label.
        entity.iconUrl = sectorId
        entity.label = tickerId
        entity.value = totalValue
        return entity
    }
}
