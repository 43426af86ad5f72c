/*
 * Passes the Throwable from a failed KYC profile call through api.translateError and sends the
 * result to the loader's emitter as its error.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class KycUserProfileErrorConsumer(val loader: KycProfileLoader) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        loader.emitter.onError(loader.observable.api.translateError(t))
    }
}
