package com.prirovia.gateway.data.crashLog

/**
 * Random id of this install, kept in a file so that every crash report carries the same one.
 */
data class DeviceId(
    val deviceId: String
)
