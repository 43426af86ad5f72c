package com.quarilia.presentation.view.utils

/**
 * Both methods discard their message, so calls have no effect.
 */
class Logger() {
    companion object{
        fun logInfo(message : String = "") {
            // No-op.
        }

        fun logDebug(message: String){
            // No-op.
        }

        // The names the OroWealth KYC and learn screens log under; no-ops like the rest
        fun log(message: String?) = logDebug(message ?: "")

        fun logResponse(message: String) = logDebug(message)

        /**
         * The app-wide logger, reached as Logger.AppLogger.
         */
        val AppLogger: com.quarilia.presentation.view.utils.AppLogger
            get() = com.quarilia.presentation.view.utils.AppLogger

        // App shell: the other names the screens log under; no-ops like the rest
        fun debug(message: String) = logDebug(message)

        fun print(message: String) = logDebug(message)

        fun printInfo(message: String) = logInfo(message)

        fun logTrace() = logDebug("")

        fun logSeparator() = logDebug("")

        fun printLog() = logDebug("")

        fun flush() = logDebug("")
    }
}
