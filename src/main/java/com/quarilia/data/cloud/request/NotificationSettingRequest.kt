/*
 * Per-category notification toggle for a user; every field starts null.
 */
package com.quarilia.data.cloud.request

data class NotificationSettingRequest(
    var categoryCode: String? =null,

    var notificationEnabled: Boolean? =null,

    var userId: Int? =null
)
