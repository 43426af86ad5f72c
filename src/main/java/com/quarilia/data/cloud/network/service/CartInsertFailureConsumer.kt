/*
 * Fails the handler's emitter with whatever restApi.translateError returns for a Throwable raised
 * by the call.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class CartInsertFailureConsumer(
        private val handler: CartInsertAction
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        handler.emitter.onError(handler.source.restApi.translateError(e))
    }
}
