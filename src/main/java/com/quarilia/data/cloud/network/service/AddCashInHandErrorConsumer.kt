package com.quarilia.data.cloud.network.service

import io.reactivex.j_2
import io.reactivex.s.c

/**
 * The raw Throwable never reaches the emitter; it always goes through imp.translateError first.
 */
internal class AddCashInHandErrorConsumer(private val imp: RestApiImp,
                            private val emitter: j_2<*>) : c<Throwable> {
    override fun e(t: Throwable) {
        emitter.a(imp.translateError(t))
    }
}
