/*
 * Per-category alert setting that toEntity turns into a DrawerItemBuilder.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DrawerItemBuilder

data class SettingsAlertResponseItem(
    val categoryCode: String,
    val notificationEnabled: Boolean,
    val userId: Int
) {
    /**
     * Copies categoryCode to title, notificationEnabled to visible and userId to order.
     */
    fun toEntity() = DrawerItemBuilder().also {
        it.title = categoryCode
        it.visible = notificationEnabled
        it.order = userId
    }
}
