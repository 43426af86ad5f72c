/*
 * Holds a device token, endpoint and platform, each non-null and empty by default. It passes each
 * to the matching setter of a new PushNotificationServiceModel. As a data class, its equality
 * covers all three.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.service.PushNotificationServiceModel

data class PushNotificationServiceEntity(
    private var deviceToken: String = "",
    private var endpoint: String = "",
    private var platform: String = ""

) {

    fun setDeviceToken(deviceToken: String) {
        this.deviceToken = deviceToken
    }

    fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    /**
     * The arguments are qualified so that they read this entity's fields, not any model member of
     * the same name.
     */
    fun toServiceModel(): PushNotificationServiceModel {
        return PushNotificationServiceModel().apply {
            setDeviceToken(this@PushNotificationServiceEntity.deviceToken)
            setEndpoint(this@PushNotificationServiceEntity.endpoint)
            setPlatform(this@PushNotificationServiceEntity.platform)
        }
    }
}
