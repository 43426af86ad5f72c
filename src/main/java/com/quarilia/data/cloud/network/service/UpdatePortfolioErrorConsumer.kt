/*
 * Fails the update emitter with the exception that the API's translateError makes from a call
 * failure.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class UpdatePortfolioErrorConsumer(
        private val authAction: UpdatePortfolioAuthAction) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        authAction.emitter.onError(authAction.observable.api.translateError(t))
    }
}
