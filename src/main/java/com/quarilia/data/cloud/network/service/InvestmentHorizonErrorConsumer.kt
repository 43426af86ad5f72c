/*
 * Passes a failed investment-horizon call to the subscriber, after the shared RestApiImp's
 * translateError has mapped it.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class InvestmentHorizonErrorConsumer(private val parent: InvestmentHorizonAuthCallback)
    : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        parent.emitter.onError(parent.source.api.translateError(error))
    }

}
