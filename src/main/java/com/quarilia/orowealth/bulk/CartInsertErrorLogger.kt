/*
 * Writes the error message of a failed cart batch to the debug log as JSON; a null message is
 * logged as null.
 */
package com.quarilia.orowealth.bulk

import com.google.gson.Gson
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer

internal object CartInsertErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(t.message)}")
    }
}
