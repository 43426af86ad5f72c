/*
 * Passes a news call's Throwable, converted by restApi.translateError, to the callback's emitter
 * as onError.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class NewsErrorHandler(private val request: NewsSessionCallback) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        request.emitter.onError(request.onSubscribe.restApi.translateError(throwable))
    }
}
