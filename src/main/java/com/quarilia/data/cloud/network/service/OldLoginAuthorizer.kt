/*
 * Callback given to the connection check for the email login through loginViaEmailLegacy. On true
 * it fills an EmailLoginRequest from the source's email and password and runs the call with
 * response and error consumers bound to this object. On false the emitter fails with
 * NoInternetException and no request is sent.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.EmailLoginRequest
import com.quarilia.data.cloud.response.OldLoginResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class OldLoginAuthorizer(
    val source: OldLoginSource,
    val emitter: ObservableEmitter<Response<OldLoginResponse>>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            val request = EmailLoginRequest()
            request.email = source.email
            request.password = source.password
            source.imp.executeCall(
                source.imp.userService.loginViaEmailLegacy(request),
                OldLoginResponseConsumer(this),
                OldLoginErrorConsumer(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
