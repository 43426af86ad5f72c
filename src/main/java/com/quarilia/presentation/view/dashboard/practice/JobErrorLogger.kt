/*
 * Coroutine completion handler that logs the message of the job's ending cause, or null when there
 * is none.
 */
package com.quarilia.presentation.view.dashboard.practice

import com.quarilia.presentation.view.utils.Logger

object JobErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        Logger.logInfo("job_error_pfolio: ${p1?.message}")
    }
}
