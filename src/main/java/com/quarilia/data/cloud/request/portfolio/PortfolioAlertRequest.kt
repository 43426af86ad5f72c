/*
 * Request body linking an event type and change details to a portfolio and user.
 */
package com.quarilia.data.cloud.request.portfolio

data class PortfolioAlertRequest(
    var notificationDetails: NotificationDetails? = null,
    var notificationEventType: String? = "",
    var portfolioId: Int? = 0,
    var userId: Int=0
) {
    /**
     * Change values are kept as strings and default to empty.
     */
    data class NotificationDetails(
        var changeInValue: String? = "",
        var changeType: String? = "",
        var percentageChangeInValue: String? = ""
    )
}
