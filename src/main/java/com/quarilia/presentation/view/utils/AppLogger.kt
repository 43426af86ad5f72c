package com.quarilia.presentation.view.utils

/**
 * App-wide logger with the same policy as [Logger]: messages are discarded.
 */
object AppLogger {
    fun logDebug(message: String? = "") = Logger.logDebug("$message")

    fun logInfo(message: String? = "") = Logger.logInfo("$message")

    fun debug(message: String? = "") = Logger.logDebug("$message")

    fun info(message: String? = "") = Logger.logInfo("$message")

    fun log(message: String? = "") = Logger.logInfo("$message")

    fun logError(message: String? = "") = Logger.logInfo("$message")
}
