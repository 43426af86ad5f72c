package com.quarilia.presentation.view.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

class LogUtils {
    companion object {
        /**
         * The template turns a null message into the text "null".
         */
        fun logMessage(s: String?) = FirebaseCrashlytics.getInstance().log("$s")

        /**
         * The companion itself, for callers that write LogUtils.instance.logMessage(...).
         */
        val instance: Companion get() = this
    }
}
