/*
 * Data class whose nested details default to null, unlike its strings.
 */
package com.quarilia.data.cloud.request.mutualFund

data class MutualFundAlertRequest(
    var notificationDetails: NotificationDetails? = null,
    var notificationEventType: String? = "",
    var tickerId: String? = "",
    var userId: Int = 0
) {
    /**
     * Nested data class whose two strings both default to empty.
     */
    data class NotificationDetails(
        var changeType: String? = "",
        var navValue: String? = ""
    )
}
