/*
 * Holds one top-loser row from a portfolio response, and toEntity copies its display name, ticker,
 * net change and percent change into a new UpdatePrimaryTopLooserEntity through the entity's
 * setters.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.UpdatePrimaryTopLooserEntity

data class UpdatePrimaryTopLooser(
    var displayName: String? = null,
    var tickerId: String? = null,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0,
) {
    fun toEntity(): UpdatePrimaryTopLooserEntity {
        // Null names or tickers are passed on as null, while the change values default to 0.0.
        return UpdatePrimaryTopLooserEntity().also { entity ->
            entity.setDisplayName(displayName)
            entity.setTickerId(tickerId)
            entity.setNetChange(netChange)
            entity.setPercentChange(percentChange)
        }
    }
}
