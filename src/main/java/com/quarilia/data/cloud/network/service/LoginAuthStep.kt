/*
 * Once connectivity is known, either fails the stream when offline or builds a forgot-password
 * mobile OTP request from the source. That request goes through userService, and its reply goes to
 * the result and error consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.ForgetPasswordMobileOtpRequest
import com.quarilia.data.cloud.response.LoginResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class LoginAuthStep(val source: LoginSource,
                             val emitter: ObservableEmitter<Response<LoginResponse>>) :
    (Boolean) -> Unit {
    override fun invoke(isConnected: Boolean) {

        when (isConnected) {
            false -> {
                emitter.onError(NoInternetException())
                return
            }
            else -> {}
        }

        val forgetPasswordRequest = ForgetPasswordMobileOtpRequest()
        // A null cellNumber becomes the text "null" here, because toString on a nullable String
        // returns that.
        forgetPasswordRequest.cellNumber = source.cellNumber.toString()
        forgetPasswordRequest.otp = source.otp

        source.restApi.executeCall(
            source.restApi.userService.verifyMobileForgotPasswordOtp(forgetPasswordRequest),
            LoginResultConsumer(this),
            LoginErrorConsumer(this)
        )

    }
}
