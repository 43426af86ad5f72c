/*
 * Fails the stock-summary emitter with the exception that the API's translateError produces from a
 * call failure.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class NetPositionSummaryErrorConsumer(
        private val authAction: NetPositionSummaryAuthAction) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        authAction.emitter.onError(authAction.observable.api.translateError(t))
    }
}
