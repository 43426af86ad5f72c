/*
 * Holds email, otpFor and referrer for an email-OTP request. On subscription it starts the
 * connectivity check, whose callback sends the request with these values.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class GenerateOtpEmailSource(
    val restApi: RestApiImp,
    val email: String,
    val otpFor: String,
    val referrer: String
) :
    ObservableOnSubscribe<Response<GenerateOtpEmailResponse>> {


    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<Response<GenerateOtpEmailResponse>>) {
        restApi.checkInternetConnection(
            GenerateOtpEmailSessionCallback(
                this,
                e
            )
        )
    }

}
