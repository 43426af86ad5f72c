/*
 * Passes any Throwable that executeCall reports through restApi.translateError, then ends the
 * checkout stream with the mapped error.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class CheckoutErrorConsumer(val callback: CheckoutSessionCallback) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        val translatedError = callback.source.restApi.translateError(throwable)

        callback.emitter.onError(
            translatedError
        )
    }

}
