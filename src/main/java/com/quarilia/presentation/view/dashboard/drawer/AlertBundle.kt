/*
 * Serializable holder that groups alert records by age (today, this week, this month, older) and
 * carries a total count. Each bucket holds one AlertModel rather than a list. Every field is
 * nullable and stays null until assigned.
 */
package com.quarilia.presentation.view.dashboard.drawer

import java.io.Serializable

class AlertBundle(
    var olderAlerts: AlertModel? = null,
    var totalCount: Int? = null,
) : Serializable {
    /**
     * The three bucket fields sit outside the constructor, so callers can only set them after
     * creating the bundle.
     */
    var todayAlerts: AlertModel? = null
    var weekAlerts: AlertModel? = null
    var monthAlerts: AlertModel? = null

    /**
     * This class must be Serializable too, because the outer class holds its instances as fields
     * and Java serialization writes them out with it.
     */
    data class AlertModel(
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
        var userId: Int? = null,
    ) : Serializable
}
