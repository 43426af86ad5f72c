/*
 * Verifies an email login OTP as an RxJava ObservableOnSubscribe. On subscribe it checks
 * connectivity, builds a LoginLinkEmailOtpRequest from the stored values and runs
 * userService.verifyEmailLoginLinkOtp through RestApiImp.executeCall. The first consumer turns the
 * HTTP result into stream events, emitting the response and completing when the call succeeds with
 * a body. The second consumer maps a thrown failure through translateError into onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.LoginLinkEmailOtpRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class LoginEmitter internal constructor(
    private val restApi: RestApiImp,
    private val email: String?,
    private val otp: String?,
    private val otpFor: String?,
    private val newsletterConsent: Boolean,
    private val referrer: String?
) : ObservableOnSubscribe<Response<LoginResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {

        restApi.checkInternetConnection { aBoolean ->
            if (!aBoolean) {
                // When offline, the stream fails at once, so no request is built or sent.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val request = LoginLinkEmailOtpRequest()
            request.email= email
            request.otp= otp
            request.otpFor= otpFor
            request.newsletterConsent= newsletterConsent
            request.referrer= referrer
            restApi.executeCall(restApi.userService.verifyEmailLoginLinkOtp(request), Consumer { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val headers = response.headers()
                        val accessToken = headers.get("Authorization")
                        // The token value itself is never written to the log
                        Logger.logInfo("My headers --> " + if (accessToken != null) "[REDACTED]" else "null")
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        // A successful status with an empty body ends the stream with an error
                        // instead of emitting, so any response emitted here always has a body.
                        emitter.onError(UnknownError())
                    }
                } else {
                    //Consume and forward known errors

                    //Get error from response body
                    val quariLiaError = restApi.parseErrorResponse<ErrorResponse>(response.code(),response.errorBody(),
                        ErrorResponse::class.java) { body, classType ->
                        restApi.getGson().fromJson(body!!.charStream(), classType)
                    }

                    // The message comes from the nested message.text of the parsed ErrorResponse.
                    // If parsing yields null, null is passed along with the status code to
                    // ErrorFactory.
                    val exception = ErrorFactory.createException(response.code(),
                        quariLiaError?.message?.text)

                    emitter.onError(exception)

                }
            }, Consumer { e -> emitter.onError(restApi.translateError(e)) })
        }
    }
}
