/*
 * Fails the active-stocks stream with the exception that restApi.translateError builds from the
 * call's throwable.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class ActiveStocksErrorConsumer (private val authStep: ActiveStocksAuthStep) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        authStep.emitter.onError(authStep.source.restApi.translateError(throwable))
    }
}
