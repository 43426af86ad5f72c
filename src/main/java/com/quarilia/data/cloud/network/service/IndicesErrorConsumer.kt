/*
 * Sends the Throwable from a failed Indices call through api.translateError and passes the result
 * to the subscriber's emitter as its error.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class IndicesErrorConsumer(val sessionCheck: IndicesSessionCheck) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        sessionCheck.emitter.onError(sessionCheck.observable.api.translateError(t))
    }
}
