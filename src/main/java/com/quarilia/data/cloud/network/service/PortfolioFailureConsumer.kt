/*
 * Fails the handler's emitter with whatever api.translateError returns for a Throwable raised by
 * the portfolio call.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class PortfolioFailureConsumer(
    private val handler: PortfolioAuthHandler
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        handler.emitter.onError(handler.source.api.translateError(e))
    }
}
