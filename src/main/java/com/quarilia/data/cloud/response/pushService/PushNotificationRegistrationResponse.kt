/*
 * Holds a device token, endpoint and platform, and toEntity passes each to a new
 * PushNotificationServiceEntity through its setters.
 */
package com.quarilia.data.cloud.response.pushService

import com.quarilia.data.entity.PushNotificationServiceEntity

data class PushNotificationRegistrationResponse(
    var deviceToken: String = "",
    var endpoint: String = "",
    var platform: String = ""
) {
    fun toEntity(): PushNotificationServiceEntity {
        return PushNotificationServiceEntity().apply {
            setDeviceToken(this@PushNotificationRegistrationResponse.deviceToken)
            setEndpoint(this@PushNotificationRegistrationResponse.endpoint)
            setPlatform(this@PushNotificationRegistrationResponse.platform)
        }
    }
}
