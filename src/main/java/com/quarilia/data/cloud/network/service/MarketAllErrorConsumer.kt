/*
 * Fails the market-list emitter with whatever the API's translateError makes of a call failure.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class MarketAllErrorConsumer(
        private val authAction: MarketAllAuthAction) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        authAction.emitter.onError(authAction.observable.api.translateError(t))
    }
}
