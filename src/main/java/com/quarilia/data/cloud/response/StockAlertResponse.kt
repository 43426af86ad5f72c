/*
 * Carries one alert record, with every field optional, and converts it into a DrawerItem.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DrawerItem

data class StockAlertResponse(
    val created: String? = null,
    val displayName: String? = null,
    val id: String? = null,
    val isAlertTriggered: Boolean? = null,
    val modified: String? = null,
    val notificationDetails: GetAlertsResponseItem.AlertNotificationDetails? = null,
    val notificationEventType: String? = null,
    val status: Boolean? = null,
    val tickerId: String? = null,
    val userId: Int? = null
) {
    /**
     * Copies fields onto DrawerItem by position, not by name: created becomes id, id becomes
     * ticker, tickerId becomes currency and userId becomes quantity; nulls pass through, and a
     * null notificationDetails leaves portfolio null.
     */
    fun toEntity(): DrawerItem {
        return DrawerItem().also {
            it.id = this.created
            it.name = this.displayName
            it.ticker = this.id
            it.favorite = this.isAlertTriggered
            it.exchange = this.modified
            it.portfolio = this.notificationDetails?.toEntity()
            it.price = this.notificationEventType
            it.active = this.status
            it.currency = this.tickerId
            it.quantity = this.userId
        }
    }
}
