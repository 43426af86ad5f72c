/*
 * Ends the mutual fund navigation emitter with translateError's version of any throwable from the
 * call.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class MfNavigationErrorHandler (private val sessionCheck: MfNavigationSessionCheck) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        sessionCheck.emitter.onError(sessionCheck.source.api.translateError(error))
    }

}
