/*
 * Converts a failed call's Throwable with restApiImp.translateError and ends the gate's emitter
 * with it.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class ServiceCallErrorHandler(
    private val gate: ServiceCallGate,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        gate.emitter.onError(gate.source.restApiImp.translateError(error))
    }
}
