package com.quarilia.data.cloud.network.service

import io.reactivex.j_2
import io.reactivex.s.c

/**
 * Call failures are mapped by imp.translateError before reaching the emitter; the raw Throwable is
 * never passed on.
 */
internal class LoginPasswordErrorConsumer(private val imp: RestApiImp,
                            private val emitter: j_2<*>) : c<Throwable> {
    override fun e(t: Throwable) {
        emitter.a(imp.translateError(t))
    }
}
