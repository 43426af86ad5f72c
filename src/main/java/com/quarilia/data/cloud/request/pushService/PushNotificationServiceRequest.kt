package com.quarilia.data.cloud.request.pushService

/**
 * Request body for push notification service API call
 * @param platform The platform of the device
 * @param deviceToken The token associated with the device
 */
data class PushNotificationServiceRequest(
    var platform : String = "",
    var deviceToken : String = ""
)
