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

        /**
         * The app-wide logger, reached as Logger.AppLogger.
         */
        val AppLogger: com.quarilia.presentation.view.utils.AppLogger
            get() = com.quarilia.presentation.view.utils.AppLogger
    }
}
