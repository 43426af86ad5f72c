/*
 * Fails the OTP stream with the exception that restApi.translateError derives from the call's
 * throwable.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class LoginErrorConsumer (private val authStep: LoginAuthStep) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        authStep.emitter.onError(authStep.source.restApi.translateError(throwable))
    }
}
