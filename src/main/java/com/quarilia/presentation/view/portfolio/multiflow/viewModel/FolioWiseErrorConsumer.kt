/*
 * Logs a folioWise batch failure at debug level as a Gson-encoded message; folioWise has no other
 * error handling, so nothing is posted.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import com.google.gson.Gson
import com.quarilia.presentation.view.utils.AppLogger
import io.reactivex.functions.Consumer

internal object FolioWiseErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(e.message)}")
    }
}
