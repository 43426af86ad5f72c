/*
 * Forwards a failure of the add-cash call to the subscriber as an error, after imp.translateError
 * maps it. The star type lets any emitter be passed in.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class AddCashInHandErrorConsumer(private val imp: RestApiImp,
                            private val emitter: ObservableEmitter<*>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        emitter.onError(imp.translateError(t))
    }
}
