/*
 * Converts a cloud alerts response into the app's UserAlertEntity. The response carries four alert
 * sections with the same seventeen fields, plus a top-level unviewed count. Each section's
 * toEntity copies its fields into a matching nested entry type. The outer toEntity creates the
 * entity, sets the count and stores each converted section in it. Every call builds new objects
 * and keeps no shared state, so conversions can run in any order and be repeated.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.UserAlertEntity

/**
 * Each section holds a single alert object, not a list, and the top-level count is kept apart from
 * the count inside each section.
 */
data class UserAlertsResponse(
    val genieAlerts: GenieAlerts,
    val newsAlerts: NewsAlerts,
    val transactionAlerts: TransactionAlerts,
    val userAlerts: UserAlerts,
    val unviewedAlertCount: Int
){
    /**
     * Builds one UserAlertEntity from the four sections: genie alerts go to header, news to footer,
     * user alerts to banner and transaction alerts to item.
     */
    fun toEntity() : UserAlertEntity {
        // apply runs the block on the new entity and then returns that entity, so no temporary
        // variable is needed.
        return UserAlertEntity().apply {
            // Only the top-level count is used here, and the section counts are not summed. For
            // example, if the top level says 5 and the genie section says 2, totalCount is 5 and
            // the 2 stays inside the header entry.
            totalCount = unviewedAlertCount
            // The genie section becomes a HeaderEntry stored in todayAlerts. The safe call yields
            // null instead of throwing if a null section reaches this line despite the non-null
            // declared type.
            todayAlerts = genieAlerts?.toEntity()
            // The news section becomes a FooterEntry stored in weekAlerts.
            weekAlerts = newsAlerts?.toEntity()
            // The user section becomes a BannerEntry stored in olderAlerts.
            olderAlerts = userAlerts?.toEntity()
            // The transaction section becomes an ItemEntry stored in monthAlerts. The entity's
            // property names do not follow the section names, so check this mapping before reading
            // a given period field.
            monthAlerts = transactionAlerts?.toEntity()
        }
    }

    /**
     * Dates and trigger times arrive as strings and are passed through without parsing.
     */
    data class GenieAlerts(
        val categoryName: String,
        val dateCreated: String,
        val geniePortfolioId: Int,
        val geniePortfolioName: String,
        val message: String,
        val messagePayload: String,
        val title: String,
        val notificationEventCode: String,
        val notificationEventType: String,
        val portfolioId: Int,
        val unviewedAlertCount: Int,
        val portfolioName: String,
        val tickerId: String,
        val tickerName: String,
        val tickerType: String,
        val triggeredAt: String,
        val userId: Int
    ){
        /**
         * Copies every field one to one into a new HeaderEntry without converting or checking any
         * value.
         */
        fun toEntity() : UserAlertEntity.HeaderEntry {
            return UserAlertEntity.HeaderEntry().apply {
                // The this@GenieAlerts label is needed because inside apply a bare name resolves
                // to the HeaderEntry's own property. Without it, categoryName = categoryName would
                // assign the entry's value to itself and lose the source value.
                categoryName = this@GenieAlerts.categoryName
                dateCreated = this@GenieAlerts.dateCreated
                geniePortfolioId = this@GenieAlerts.geniePortfolioId
                geniePortfolioName = this@GenieAlerts.geniePortfolioName
                message = this@GenieAlerts.message
                messagePayload = this@GenieAlerts.messagePayload
                notificationEventCode = this@GenieAlerts.notificationEventCode
                notificationEventType = this@GenieAlerts.notificationEventType
                portfolioId = this@GenieAlerts.portfolioId
                portfolioName = this@GenieAlerts.portfolioName
                tickerId = this@GenieAlerts.tickerId
                tickerName = this@GenieAlerts.tickerName
                tickerType = this@GenieAlerts.tickerType
                title = this@GenieAlerts.title
                triggeredAt = this@GenieAlerts.triggeredAt
                // This is the section's own count and is separate from the top-level totalCount.
                unviewedAlertCount = this@GenieAlerts.unviewedAlertCount
                userId = this@GenieAlerts.userId
            }
        }
    }

    /**
     * Has the same seventeen fields as GenieAlerts but converts into the footer entry type.
     */
    data class NewsAlerts(
        val categoryName: String,
        val dateCreated: String,
        val geniePortfolioId: Int,
        val geniePortfolioName: String,
        val message: String,
        val messagePayload: String,
        val title: String,
        val notificationEventCode: String,
        val notificationEventType: String,
        val portfolioId: Int,
        val unviewedAlertCount: Int,
        val portfolioName: String,
        val tickerId: String,
        val tickerName: String,
        val tickerType: String,
        val triggeredAt: String,
        val userId: Int
    ){
        /**
         * Copies all fields into a new FooterEntry, using the this@NewsAlerts label so each value
         * comes from the response and not the entry.
         */
        fun toEntity() : UserAlertEntity.FooterEntry {
            return UserAlertEntity.FooterEntry().apply {
                categoryName = this@NewsAlerts.categoryName
                dateCreated = this@NewsAlerts.dateCreated
                geniePortfolioId = this@NewsAlerts.geniePortfolioId
                geniePortfolioName = this@NewsAlerts.geniePortfolioName
                message = this@NewsAlerts.message
                messagePayload = this@NewsAlerts.messagePayload
                notificationEventCode = this@NewsAlerts.notificationEventCode
                notificationEventType = this@NewsAlerts.notificationEventType
                portfolioId = this@NewsAlerts.portfolioId
                portfolioName = this@NewsAlerts.portfolioName
                tickerId = this@NewsAlerts.tickerId
                tickerName = this@NewsAlerts.tickerName
                tickerType = this@NewsAlerts.tickerType
                title = this@NewsAlerts.title
                triggeredAt = this@NewsAlerts.triggeredAt
                unviewedAlertCount = this@NewsAlerts.unviewedAlertCount
                userId = this@NewsAlerts.userId
            }
        }
    }

    /**
     * Has the same field set as the other sections and feeds the item entry type.
     */
    data class TransactionAlerts(
        val categoryName: String,
        val dateCreated: String,
        val geniePortfolioId: Int,
        val geniePortfolioName: String,
        val message: String,
        val messagePayload: String,
        val title: String,
        val notificationEventCode: String,
        val notificationEventType: String,
        val portfolioId: Int,
        val unviewedAlertCount: Int,
        val portfolioName: String,
        val tickerId: String,
        val tickerName: String,
        val tickerType: String,
        val triggeredAt: String,
        val userId: Int
    ){
        /**
         * Copies all fields unchanged into a new ItemEntry, labelled with this@TransactionAlerts
         * for the same receiver reason.
         */
        fun toEntity() : UserAlertEntity.ItemEntry {
            return UserAlertEntity.ItemEntry().apply {
                categoryName = this@TransactionAlerts.categoryName
                dateCreated = this@TransactionAlerts.dateCreated
                geniePortfolioId = this@TransactionAlerts.geniePortfolioId
                geniePortfolioName = this@TransactionAlerts.geniePortfolioName
                message = this@TransactionAlerts.message
                messagePayload = this@TransactionAlerts.messagePayload
                notificationEventCode = this@TransactionAlerts.notificationEventCode
                notificationEventType = this@TransactionAlerts.notificationEventType
                portfolioId = this@TransactionAlerts.portfolioId
                portfolioName = this@TransactionAlerts.portfolioName
                tickerId = this@TransactionAlerts.tickerId
                tickerName = this@TransactionAlerts.tickerName
                tickerType = this@TransactionAlerts.tickerType
                title = this@TransactionAlerts.title
                triggeredAt = this@TransactionAlerts.triggeredAt
                unviewedAlertCount = this@TransactionAlerts.unviewedAlertCount
                userId = this@TransactionAlerts.userId
            }
        }
    }

    /**
     * Has the same field set as the other sections and feeds the banner entry type.
     */
    data class UserAlerts(
        val categoryName: String,
        val dateCreated: String,
        val geniePortfolioId: Int,
        val geniePortfolioName: String,
        val message: String,
        val messagePayload: String,
        val title: String,
        val notificationEventCode: String,
        val notificationEventType: String,
        val portfolioId: Int,
        val unviewedAlertCount: Int,
        val portfolioName: String,
        val tickerId: String,
        val tickerName: String,
        val tickerType: String,
        val triggeredAt: String,
        val userId: Int
    ){
        /**
         * Copies all fields unchanged into a new BannerEntry. Any field added to the sections must
         * be added to all four of these copy methods, or it is silently dropped.
         */
        fun toEntity() : UserAlertEntity.BannerEntry {
            return UserAlertEntity.BannerEntry().apply {
                categoryName = this@UserAlerts.categoryName
                dateCreated = this@UserAlerts.dateCreated
                geniePortfolioId = this@UserAlerts.geniePortfolioId
                geniePortfolioName = this@UserAlerts.geniePortfolioName
                message = this@UserAlerts.message
                messagePayload = this@UserAlerts.messagePayload
                notificationEventCode = this@UserAlerts.notificationEventCode
                notificationEventType = this@UserAlerts.notificationEventType
                portfolioId = this@UserAlerts.portfolioId
                portfolioName = this@UserAlerts.portfolioName
                tickerId = this@UserAlerts.tickerId
                tickerName = this@UserAlerts.tickerName
                tickerType = this@UserAlerts.tickerType
                title = this@UserAlerts.title
                triggeredAt = this@UserAlerts.triggeredAt
                unviewedAlertCount = this@UserAlerts.unviewedAlertCount
                userId = this@UserAlerts.userId
            }
        }
    }
}
