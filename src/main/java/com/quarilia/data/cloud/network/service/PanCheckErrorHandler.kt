/*
 * Converts a thrown failure with the gate's restApi.translateError and ends the gate's emitter
 * with it.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class PanCheckErrorHandler(private val gate: CheckPanGate) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        gate.emitter.onError(gate.restApi.translateError(t))
    }
}
