/*
 * Fails the gate's emitter with the link call's throwable, translated by the rest API.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class GenerateLinkErrorConsumer(private val gate: GenerateLinkSessionGate) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        gate.emitter.onError(gate.source.restApi.translateError(t!!))

    }
}
