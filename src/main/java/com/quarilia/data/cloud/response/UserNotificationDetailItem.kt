/*
 * Holds one user notification item and copies it into a UserAlertDetailEntity through toEntity.
 * Only messagePayload and title are nullable, defaulting to null; every other field must be given.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.quarilia.data.entity.UserAlertDetailEntity

@Keep
data class UserNotificationDetailItem(
    val categoryName: String,
    val dateCreated: String,
    val geniePortfolioId: String,
    val geniePortfolioName: String,
    val message: String,
    val messagePayload: String? = null,
    val title : String? = null,
    val notificationEventCode: String,
    val notificationEventType: String,
    val portfolioId: String,
    val portfolioName: String,
    val tickerId: String,
    val tickerName: String,
    val tickerType: String,
    val triggeredAt: String,
    val isAlertViewed: Boolean,
    val userId: Int
){
    /**
     * Copies each field into a fixed slot of a new UserAlertDetailEntity, so readers must use this same
     * mapping. For example, tickerName comes back from note and triggeredAt from detail.
     */
    fun toEntity():UserAlertDetailEntity{
        return UserAlertDetailEntity().also {
            // Slot names do not match field names: title receives categoryName, while the item's
            // own title goes to status.
            it.title = categoryName
            it.subtitle = dateCreated
            it.code = geniePortfolioId
            it.symbol =  geniePortfolioName
            it.exchange = message
            // messagePayload and the item's title may be null, so currency and status can be left
            // null.
            it.currency = messagePayload
            it.status = title
            it.category = notificationEventCode
            it.region = notificationEventType
            it.sector = portfolioId
            it.industry = portfolioName
            it.rating = tickerId
            it.note = tickerName
            it.label = tickerType
            it.detail = triggeredAt
            // The only non-string values go to count, which takes the integer userId, and enabled,
            // which takes isAlertViewed.
            it.count = userId
            it.enabled = isAlertViewed
        }
    }
}
