/*
 * Forwards a failure of the OTP call to the subscriber as an error, after imp.translateError maps
 * it. The star type accepts any emitter.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class GenerateOtpMobileErrorConsumer(private val imp: RestApiImp,
                            private val emitter: ObservableEmitter<*>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        emitter.onError(imp.translateError(t))
    }
}
