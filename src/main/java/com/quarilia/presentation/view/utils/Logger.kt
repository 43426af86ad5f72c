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
    }
}
