/*
 * Passes the Throwable from a failed shareholding trends call through api.translateError and sends
 * the result to the session check's emitter as its error.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class ShareHoldingTrendsErrorConsumer(val sessionCheck: ShareHoldingTrendsSessionCheck) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        sessionCheck.emitter.onError(sessionCheck.observable.api.translateError(t))
    }
}
