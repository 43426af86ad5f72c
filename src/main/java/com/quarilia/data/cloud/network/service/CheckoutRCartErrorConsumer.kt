package com.quarilia.data.cloud.network.service

import io.reactivex.j_2
import io.reactivex.s.c

/**
 * Every call failure goes through imp.translateError, so the raw Throwable is never forwarded.
 */
internal class CheckoutRCartErrorConsumer(private val imp: RestApiImp,
                            private val emitter: j_2<*>) : c<Throwable> {
    override fun e(t: Throwable) {
        emitter.a(imp.translateError(t))
    }
}
