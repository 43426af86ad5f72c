package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.LoginPasswordResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * Keeps email and password until a runs; each run checks the connection and sends its own request.
 */
internal class LoginPasswordEmitter(val imp: RestApiImp,
                      private val email: String,
                      private val newsletterConsent: Boolean,
                      private val password: String,
                      private val referrer: String) : k_2<Response<LoginPasswordResponse>> {
    override fun a(emitter: j_2<Response<LoginPasswordResponse>>) {
        imp.checkInternetConnection(LoginPasswordSessionAction(imp, email, newsletterConsent, password, referrer, emitter))
    }
}
