/*
 * Turns a subscription into an email-and-password login. Each subscribe wraps the emitter with the
 * email, newsletterConsent, password and referrer values in a LoginPasswordSessionAction, which it
 * hands to imp.checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.LoginPasswordResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class LoginPasswordEmitter(val imp: RestApiImp,
                      private val email: String,
                      private val newsletterConsent: Boolean,
                      private val password: String,
                      private val referrer: String) : ObservableOnSubscribe<Response<LoginPasswordResponse>> {
    /**
     * This runs once for each subscriber, so each subscription sends its own login request.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<LoginPasswordResponse>>) {
        imp.checkInternetConnection(LoginPasswordSessionAction(imp, email, newsletterConsent, password, referrer, emitter))
    }
}
