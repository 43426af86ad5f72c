/*
 * Forwards any failure of the push registration call to the subscriber as a terminal error, after
 * restApi.translateError converts it.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class PushRegistrationErrorHandler(private val callback: PushRegistrationSessionCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val emitter = callback.emitter
        val api = callback.source.restApi
        emitter.onError(api.translateError(error))
    }
}
