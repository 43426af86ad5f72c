/*
 * Holds the phone number, consent flag, otp and referrer for a login. On subscription it starts
 * the connectivity check, whose callback builds and sends the request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.LoginResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class LoginOtpSource(
    val restApi: RestApiImp,
    val cellNumber: String?,
    val newsletterConsent: Boolean,
    val otp: String,
    val referrer: String
) :
    ObservableOnSubscribe<Response<LoginResponse>> {


    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<Response<LoginResponse>>) {
        restApi.checkInternetConnection(
            LoginOtpSessionCallback(
                this,
                e
            )
        )
    }

}
