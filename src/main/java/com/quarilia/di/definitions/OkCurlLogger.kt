/*
 * Sends each ok2curl command string to Logger at info level and ignores nulls.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.utils.Logger
import com.moczul.ok2curl.logger.Loggable

internal object OkCurlLogger : Loggable {
    override fun log(url: String?) {
        url?.let {
            Logger.logInfo("Ok2Curl$it")
        }
    }
}
