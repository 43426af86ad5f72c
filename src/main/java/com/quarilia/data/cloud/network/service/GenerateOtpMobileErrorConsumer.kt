package com.quarilia.data.cloud.network.service

import io.reactivex.j_2
import io.reactivex.s.c

/**
 * Call failures always pass through imp.translateError; the raw Throwable never reaches the
 * emitter.
 */
internal class GenerateOtpMobileErrorConsumer(private val imp: RestApiImp,
                            private val emitter: j_2<*>) : c<Throwable> {
    override fun e(t: Throwable) {
        emitter.a(imp.translateError(t))
    }
}
