/*
 * Forwards a search failure to the session's emitter after translating it with the source's
 * restApi.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class MutualFundSearchErrorHandler(val callback: MutualFundSearchSessionCallback) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        callback.emitter.onError(callback.source.restApi.translateError(e))
    }
}
