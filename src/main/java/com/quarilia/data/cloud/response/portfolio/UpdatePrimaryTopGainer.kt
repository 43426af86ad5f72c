/*
 * Carries one top gainer's name, ticker and changes, and turns it into an
 * UpdatePrimaryTopGainerEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.UpdatePrimaryTopGainerEntity

data class UpdatePrimaryTopGainer(
    var displayName: String? = null,
    var tickerId: String? = null,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0
) {
    /**
     * Builds a new entity on each call; null displayName or tickerId pass through as null, while
     * the changes default to 0.0.
     */
    fun toEntity() : UpdatePrimaryTopGainerEntity{
        val updatePrimaryTopGainerEntity = UpdatePrimaryTopGainerEntity()
        updatePrimaryTopGainerEntity.setDisplayName(this.displayName)
        updatePrimaryTopGainerEntity.setTickerId(this.tickerId)
        updatePrimaryTopGainerEntity.setNetChange(this.netChange)
        updatePrimaryTopGainerEntity.setPercentChange(this.percentChange)
        return updatePrimaryTopGainerEntity
    }
}
