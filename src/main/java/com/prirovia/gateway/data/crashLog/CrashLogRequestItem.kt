package com.prirovia.gateway.data.crashLog

/**
 * One saved crash, in the field names the crash log endpoint takes.
 */
data class CrashLogRequestItem(
    val platform: String,
    val os_version: Int,
    val manufacturer: String,
    val model: String,
    val gateway_intent: String,
    val logs: String,
    val cause: String,
    val exception_name: String,
    val timestamp: Long,
    val transaction_id: String,
    val major: Int,
    val minor: Int,
    val patch: Int,
    var device_id: String
)
