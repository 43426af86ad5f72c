/*
 * Reshapes an alert summary into an AlertBundle for the dashboard drawer. The entity holds a total
 * count plus four optional sections, each typed by its own nested class. Calling toDrawerModel
 * converts each present section into an AlertBundle.AlertModel through that class's toDrawerItem
 * and places it in the matching bundle slot. The four nested classes have identical field lists
 * and copy them across unchanged, so nothing is validated, defaulted or merged on the way. No
 * state is shared between calls, and each call returns fresh objects.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.AlertBundle

class UserAlertEntity {
    /**
     * Starts at 0 rather than null; toDrawerModel copies it as is, so a count that is never set
     * arrives in the bundle as 0.
     */
    var totalCount: Int? = 0
    /**
     * Each section has its own nested type, though all four carry the same seventeen fields; a
     * section left null becomes a null section in the bundle.
     */
    var todayAlerts: HeaderEntry? = null
    var weekAlerts: FooterEntry? = null
    var monthAlerts: ItemEntry? = null
    var olderAlerts: BannerEntry? = null

    /**
     * Backs todayAlerts. Every constructor parameter defaults to null, so it can be built with no
     * arguments and filled in later through its var properties.
     */
    class HeaderEntry(
        var categoryName: String? = null,
        var dateCreated: String? = null,
        var geniePortfolioId: Int? = null,
        var geniePortfolioName: String? = null,
        var message: String? = null,
        var messagePayload: String? = null,
        var title: String? = null,
        var notificationEventCode: String? = null,
        var notificationEventType: String? = null,
        var portfolioId: Int? = null,
        var unviewedAlertCount: Int? = null,
        var portfolioName: String? = null,
        var tickerId: String? = null,
        var tickerName: String? = null,
        var tickerType: String? = null,
        var triggeredAt: String? = null,
        var userId: Int? = null
    ) {
        /**
         * Inside apply the new AlertModel is the receiver, so bare names on the left refer to the
         * model and this@HeaderEntry is needed to read this entry's values; dropping the qualifier
         * would assign each model property to itself.
         */
        fun toDrawerItem() = AlertBundle.AlertModel().apply {
            categoryName = this@HeaderEntry.categoryName
            dateCreated = this@HeaderEntry.dateCreated
            geniePortfolioId = this@HeaderEntry.geniePortfolioId
            geniePortfolioName = this@HeaderEntry.geniePortfolioName
            message = this@HeaderEntry.message
            messagePayload = this@HeaderEntry.messagePayload
            title = this@HeaderEntry.title
            notificationEventCode = this@HeaderEntry.notificationEventCode
            notificationEventType = this@HeaderEntry.notificationEventType
            portfolioId = this@HeaderEntry.portfolioId
            unviewedAlertCount = this@HeaderEntry.unviewedAlertCount
            portfolioName = this@HeaderEntry.portfolioName
            tickerId = this@HeaderEntry.tickerId
            tickerName = this@HeaderEntry.tickerName
            tickerType = this@HeaderEntry.tickerType
            triggeredAt = this@HeaderEntry.triggeredAt
            userId = this@HeaderEntry.userId
        }
    }

    /**
     * Backs weekAlerts; same fields and null defaults as HeaderEntry.
     */
    class FooterEntry(
        var categoryName: String? = null,
        var dateCreated: String? = null,
        var geniePortfolioId: Int? = null,
        var geniePortfolioName: String? = null,
        var message: String? = null,
        var messagePayload: String? = null,
        var title: String? = null,
        var notificationEventCode: String? = null,
        var notificationEventType: String? = null,
        var portfolioId: Int? = null,
        var unviewedAlertCount: Int? = null,
        var portfolioName: String? = null,
        var tickerId: String? = null,
        var tickerName: String? = null,
        var tickerType: String? = null,
        var triggeredAt: String? = null,
        var userId: Int? = null
    ) {
        /**
         * Same one-to-one copy as HeaderEntry.toDrawerItem; a field added to AlertModel has to be
         * copied in all four converters to reach every section.
         */
        fun toDrawerItem() = AlertBundle.AlertModel().apply {
            categoryName = this@FooterEntry.categoryName
            dateCreated = this@FooterEntry.dateCreated
            geniePortfolioId = this@FooterEntry.geniePortfolioId
            geniePortfolioName = this@FooterEntry.geniePortfolioName
            message = this@FooterEntry.message
            messagePayload = this@FooterEntry.messagePayload
            title = this@FooterEntry.title
            notificationEventCode = this@FooterEntry.notificationEventCode
            notificationEventType = this@FooterEntry.notificationEventType
            portfolioId = this@FooterEntry.portfolioId
            unviewedAlertCount = this@FooterEntry.unviewedAlertCount
            portfolioName = this@FooterEntry.portfolioName
            tickerId = this@FooterEntry.tickerId
            tickerName = this@FooterEntry.tickerName
            tickerType = this@FooterEntry.tickerType
            triggeredAt = this@FooterEntry.triggeredAt
            userId = this@FooterEntry.userId
        }
    }

    /**
     * Backs monthAlerts; same fields and null defaults as HeaderEntry.
     */
    class ItemEntry(
        var categoryName: String? = null,
        var dateCreated: String? = null,
        var geniePortfolioId: Int? = null,
        var geniePortfolioName: String? = null,
        var message: String? = null,
        var messagePayload: String? = null,
        var title: String? = null,
        var notificationEventCode: String? = null,
        var notificationEventType: String? = null,
        var portfolioId: Int? = null,
        var unviewedAlertCount: Int? = null,
        var portfolioName: String? = null,
        var tickerId: String? = null,
        var tickerName: String? = null,
        var tickerType: String? = null,
        var triggeredAt: String? = null,
        var userId: Int? = null
    ) {
        /**
         * Same copy as the other converters, qualified with this@ItemEntry for the same receiver
         * reason.
         */
        fun toDrawerItem() = AlertBundle.AlertModel().apply {
            categoryName = this@ItemEntry.categoryName
            dateCreated = this@ItemEntry.dateCreated
            geniePortfolioId = this@ItemEntry.geniePortfolioId
            geniePortfolioName = this@ItemEntry.geniePortfolioName
            message = this@ItemEntry.message
            messagePayload = this@ItemEntry.messagePayload
            title = this@ItemEntry.title
            notificationEventCode = this@ItemEntry.notificationEventCode
            notificationEventType = this@ItemEntry.notificationEventType
            portfolioId = this@ItemEntry.portfolioId
            unviewedAlertCount = this@ItemEntry.unviewedAlertCount
            portfolioName = this@ItemEntry.portfolioName
            tickerId = this@ItemEntry.tickerId
            tickerName = this@ItemEntry.tickerName
            tickerType = this@ItemEntry.tickerType
            triggeredAt = this@ItemEntry.triggeredAt
            userId = this@ItemEntry.userId
        }
    }

    /**
     * Backs olderAlerts; same fields and null defaults as HeaderEntry.
     */
    class BannerEntry(
        var categoryName: String? = null,
        var dateCreated: String? = null,
        var geniePortfolioId: Int? = null,
        var geniePortfolioName: String? = null,
        var message: String? = null,
        var messagePayload: String? = null,
        var title: String? = null,
        var notificationEventCode: String? = null,
        var notificationEventType: String? = null,
        var portfolioId: Int? = null,
        var unviewedAlertCount: Int? = null,
        var portfolioName: String? = null,
        var tickerId: String? = null,
        var tickerName: String? = null,
        var tickerType: String? = null,
        var triggeredAt: String? = null,
        var userId: Int? = null
    ) {
        /**
         * Copies the same seventeen fields as the other converters; unviewedAlertCount is assigned
         * last here instead of right after portfolioId, but the set of copied fields is identical.
         */
        fun toDrawerItem() = AlertBundle.AlertModel().apply {
            categoryName = this@BannerEntry.categoryName
            dateCreated = this@BannerEntry.dateCreated
            geniePortfolioId = this@BannerEntry.geniePortfolioId
            geniePortfolioName = this@BannerEntry.geniePortfolioName
            message = this@BannerEntry.message
            messagePayload = this@BannerEntry.messagePayload
            title = this@BannerEntry.title
            notificationEventCode = this@BannerEntry.notificationEventCode
            notificationEventType = this@BannerEntry.notificationEventType
            portfolioId = this@BannerEntry.portfolioId
            portfolioName = this@BannerEntry.portfolioName
            tickerId = this@BannerEntry.tickerId
            tickerName = this@BannerEntry.tickerName
            tickerType = this@BannerEntry.tickerType
            triggeredAt = this@BannerEntry.triggeredAt
            userId = this@BannerEntry.userId
            unviewedAlertCount = this@BannerEntry.unviewedAlertCount
        }
    }

    /**
     * totalCount is copied as is, and each present section is converted through its own
     * toDrawerItem; the safe call leaves a null section as null instead of failing.
     */
    fun toDrawerModel() = AlertBundle().apply {
        totalCount = this@UserAlertEntity.totalCount
        todayAlerts = this@UserAlertEntity.todayAlerts?.toDrawerItem()
        weekAlerts = this@UserAlertEntity.weekAlerts?.toDrawerItem()
        // olderAlerts is converted before monthAlerts; each conversion reads its own section and
        // writes its own bundle property, so the two do not touch each other.
        olderAlerts = this@UserAlertEntity.olderAlerts?.toDrawerItem()
        monthAlerts = this@UserAlertEntity.monthAlerts?.toDrawerItem()
    }
}
