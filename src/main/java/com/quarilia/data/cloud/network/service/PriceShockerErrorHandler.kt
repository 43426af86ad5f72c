/*
 * Reports a failed price shocker call by passing the throwable through imp.translateError and
 * emitting the result on the gate's emitter.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class PriceShockerErrorHandler(
    private val gate: PriceShockerSessionGate
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        gate.emitter.onError(gate.source.imp.translateError(throwable))
    }
}
