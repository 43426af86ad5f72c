/*
 * Alert request as a data class, so equals and copy() cover all five constructor fields. Every
 * field except userId is nullable, and userId defaults to zero.
 */
package com.quarilia.data.cloud.request

data class StockAlertRequest(
    var notificationDetails: NotificationDetails? = null,
    var notificationEventType: String? = "",
    var tickerId: String? = "",
    var exchangeType: String? = "",
    var userId: Int = 0
) {
    /**
     * Every detail field is a nullable string that defaults to empty text rather than null.
     */
    data class NotificationDetails(
        var is52WeekHigh: String? = "",
        var is52WeekLow: String? = "",
        var priceMovement: String? = "",
        var pricePercentageMovement: String? = "",
        var volumeMovement: String? = "",
        var volumePercentageMovement: String? = ""
    )
}
