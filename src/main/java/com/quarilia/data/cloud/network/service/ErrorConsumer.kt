/*
 * Passes any throwable from the call, converted by restApi.translateError, to the gate's emitter
 * as onError.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class ErrorConsumer(
    private val gate: LessonQuizSessionGate
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        gate.emitter.onError(gate.source.restApi.translateError(e))
    }
}
