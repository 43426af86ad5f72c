/*
 * Fails the save-user stream with the exception that restApi.translateError builds from the
 * throwable the call reports.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class SaveOroWealthUserErrorConsumer (private val authStep: SaveOroWealthUserAuthStep) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        authStep.emitter.onError(authStep.source.restApi.translateError(throwable))
    }
}
