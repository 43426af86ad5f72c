/*
 * Holds one alert from a cloud response and copies it into local drawer models. The outer toEntity
 * builds a DrawerItem field by field and calls the nested toEntity to fill its portfolio with a
 * DrawerItemEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DrawerItem
import com.quarilia.data.entity.DrawerItemEntity

data class GetAlertsResponseItem(
    var created: String,
    var displayName: String,
    var exchangeType: String,
    var geniePortfolioId: Long,
    var id: String,
    var isAlertTriggered: Boolean,
    var isAlertViewed: Boolean,
    var modified: String,
    var notificationCategoryType: String,
    var notificationDetails: AlertNotificationDetails,
    var notificationEventCode: String,
    var notificationEventType: String,
    var portfolioId: Long,
    var status: Boolean,
    var tickerId: String,
    var userId: Int
){
    data class AlertNotificationDetails(
        var changeInValue: String,
        var changeType: String,
        var is52WeekHigh: Boolean,
        var is52WeekLow: Boolean,
        var message: String,
        var navValue: String,
        var percentageChangeInValue: String,
        var priceMovement: String,
        var pricePercentageMovement: String,
        var volumePercentageMovement: String
    ){
        /**
         * Source and target names differ, so each value's destination must be read here, e.g. the
         * two 52-week flags go to available and verified.
         */
        fun toEntity() = DrawerItemEntity().apply {
            available = is52WeekHigh
            actionLabel = changeInValue
            route = changeType
            verified = is52WeekLow
            badge = message
            footer = navValue
            caption = percentageChangeInValue
            subtitle = pricePercentageMovement
            iconUrl = volumePercentageMovement
            title = priceMovement
        }
    }

    /**
     * Each call returns a new DrawerItem, and targets are paired by assignment rather than by
     * name: created fills id and the alert id fills ticker.
     */
    fun toEntity() = DrawerItem().apply {
        id = created
        name = displayName
        exchange = exchangeType
        createdAt = geniePortfolioId
        // Qualified: inside apply, a bare `id` would be the entity's own id
        ticker = this@GetAlertsResponseItem.id
        favorite = isAlertTriggered
        pinned = isAlertViewed
        notes = modified
        tag = notificationCategoryType
        // The nested details are converted anew on each call.
        portfolio = notificationDetails.toEntity()
        status = notificationEventCode
        price = notificationEventType
        updatedAt = portfolioId
        // This is qualified like ticker, because a bare status would read the entity's status,
        // which was just set from notificationEventCode.
        active = this@GetAlertsResponseItem.status
        currency = tickerId
        quantity = userId
    }
}
