/*
 * Sends the login request when the connection check calls back with a flag. A false flag ends the
 * stream with NoInternetException. A true flag copies the four captured values into a
 * LoginEmailPasswordRequest and executes imp.userService.loginViaEmailPassword.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.LoginEmailPasswordRequest
import com.quarilia.data.cloud.response.LoginPasswordResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class LoginPasswordSessionAction(private val imp: RestApiImp, private val email: String, private val newsletterConsent: Boolean, private val password: String, private val referrer: String,
                            private val emitter: ObservableEmitter<Response<LoginPasswordResponse>>) : Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            // Returning here stops the login request from being sent once the stream has already
            // failed.
            return
        }

        // Every field is set from a non-null parameter, so the request carries exactly what the
        // emitter was built with.
        val request = LoginEmailPasswordRequest()
        request.email = email
        request.newsletterConsent = newsletterConsent
        request.password = password
        request.referrer = referrer

        val call = imp.userService.loginViaEmailPassword(request)
        // Both consumers share this action's emitter. The success consumer handles every HTTP
        // status, and the error consumer receives a Throwable.
        imp.executeCall(call, LoginPasswordSuccessConsumer(imp, emitter),
                LoginPasswordErrorConsumer(imp, emitter))
    }
}
