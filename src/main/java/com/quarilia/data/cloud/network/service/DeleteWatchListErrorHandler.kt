/*
 * Ends the delete-watchlist emitter with translateError's version of any throwable raised by the
 * call.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class DeleteWatchListErrorHandler (private val sessionCheck: DeleteWatchListSessionCheck) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        sessionCheck.emitter.onError(sessionCheck.source.api.translateError(error))
    }

}
