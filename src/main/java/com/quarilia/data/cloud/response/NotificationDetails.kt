/*
 * Carries a notification's two 52-week flags and its price and volume movement strings. It copies
 * them one field at a time into a new DrawerItemEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DrawerItemEntity

data class NotificationDetails(
    val is52WeekHigh: Boolean,
    val is52WeekLow: Boolean,
    val priceMovement: String,
    val pricePercentageMovement: String,
    val volumeMovement: String,
    val volumePercentageMovement: String
) {
    /**
     * Each call builds a new entity. The high flag goes to available and the low flag to verified.
     * The price strings become title and subtitle, and the volume percentage becomes iconUrl.
     */
    fun toEntity(): DrawerItemEntity{
        val drawerItemEntity = DrawerItemEntity()
        drawerItemEntity.available = is52WeekHigh
        drawerItemEntity.verified = is52WeekLow
        drawerItemEntity.title = priceMovement
        drawerItemEntity.subtitle = pricePercentageMovement
        drawerItemEntity.iconUrl = volumePercentageMovement

        return drawerItemEntity
    }
}
