package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DrawerMapper3

data class UserAlertsResponse(
    val genieAlerts: GenieAlerts,
    val newsAlerts: NewsAlerts,
    val transactionAlerts: TransactionAlerts,
    val userAlerts: UserAlerts,
    val unviewedAlertCount: Int
){
    /**
     * Builds one DrawerMapper3 from the four sections: genie alerts go to header, news to footer,
     * user alerts to banner and transaction alerts to item.
     */
    fun toEntity() : DrawerMapper3 {
        return DrawerMapper3().apply {
            // The top-level unviewed count is stored in selectedIndex, while each section's own
            // unviewedAlertCount goes to that entry's rank.
            selectedIndex = unviewedAlertCount
            header = genieAlerts?.toEntity()
            footer = newsAlerts?.toEntity()
            banner = userAlerts?.toEntity()
            item = transactionAlerts?.toEntity()
        }
    }

    /**
     * All four alert classes share this field list and the same field-to-entry mapping, differing
     * only in the entry type built, so a field change must be repeated in each.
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
         * Entry property names do not follow the source names (dateCreated lands in title, message
         * in iconUrl, portfolioId in count), so readers of the entry must go by this table.
         */
        fun toEntity() : DrawerMapper3.HeaderEntry {
            return DrawerMapper3.HeaderEntry().apply {
                key = categoryName
                title = dateCreated
                position = geniePortfolioId
                subtitle = geniePortfolioName
                iconUrl = message
                colour = messagePayload
                caption = notificationEventCode
                detail = notificationEventType
                count = portfolioId
                summary = portfolioName
                note = tickerId
                link = tickerName
                tag = tickerType
                // Inside apply a bare title is the entry's own property, already set to
                // dateCreated above, so the label is what makes badge receive the alert's title
                // instead.
                badge = this@GenieAlerts.title
                extra = triggeredAt
                rank = unviewedAlertCount
                total = userId
            }
        }
    }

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
        fun toEntity() : DrawerMapper3.FooterEntry {
            return DrawerMapper3.FooterEntry().apply {
                key = categoryName
                title = dateCreated
                position = geniePortfolioId
                subtitle = geniePortfolioName
                iconUrl = message
                colour = messagePayload
                caption = notificationEventCode
                detail = notificationEventType
                count = portfolioId
                summary = portfolioName
                note = tickerId
                link = tickerName
                tag = tickerType
                // The label picks the alert's title; a bare title here would read the entry's
                // title, which holds dateCreated.
                badge = this@NewsAlerts.title
                extra = triggeredAt
                rank = unviewedAlertCount
                total = userId
            }
        }
    }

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
        fun toEntity() : DrawerMapper3.ItemEntry {
            return DrawerMapper3.ItemEntry().apply {
                key = categoryName
                title = dateCreated
                position = geniePortfolioId
                subtitle = geniePortfolioName
                iconUrl = message
                colour = messagePayload
                caption = notificationEventCode
                detail = notificationEventType
                count = portfolioId
                summary = portfolioName
                note = tickerId
                link = tickerName
                tag = tickerType
                // The label picks the alert's title; a bare title here would read the entry's
                // title, which holds dateCreated.
                badge = this@TransactionAlerts.title
                extra = triggeredAt
                rank = unviewedAlertCount
                total = userId
            }
        }
    }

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
        fun toEntity() : DrawerMapper3.BannerEntry {
            return DrawerMapper3.BannerEntry().apply {
                key = categoryName
                title = dateCreated
                position = geniePortfolioId
                subtitle = geniePortfolioName
                iconUrl = message
                colour = messagePayload
                caption = notificationEventCode
                detail = notificationEventType
                count = portfolioId
                summary = portfolioName
                note = tickerId
                link = tickerName
                tag = tickerType
                // The label picks the alert's title; a bare title here would read the entry's
                // title, which holds dateCreated.
                badge = this@UserAlerts.title
                extra = triggeredAt
                rank = unviewedAlertCount
                total = userId
            }
        }
    }
}
