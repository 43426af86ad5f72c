/*
 * Finishes a mobile-OTP login after the connectivity check. A false result fails the stream with
 * NoInternetException and returns; a true result builds a LoginMobileOtpRequest from the source
 * and sends it with userService.loginViaMobileOtp.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.LoginMobileOtpRequest
import com.quarilia.data.cloud.response.LoginResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

class LoginOtpSessionCallback(
    val source: LoginOtpSource,
    val emitter: ObservableEmitter<Response<LoginResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isAvailable: Boolean) = onSessionChecked(isAvailable)

    private fun onSessionChecked(isAvailable: Boolean) {
        if (!isAvailable) {
            emitter.onError(NoInternetException())
            return
        }

        val request = LoginMobileOtpRequest()
        // cellNumber is nullable and toString() on null gives the text "null", so a missing number
        // is sent as that four-letter string.
        request.cellNumber = source.cellNumber.toString()
        request.newsletterConsent = source.newsletterConsent
        request.otp = source.otp
        request.referrer = source.referrer

        source.restApi.executeCall(
            call = source.restApi.userService.loginViaMobileOtp(request),
            onSuccess = LoginOtpResponseConsumer(this),
            onError = LoginOtpErrorConsumer(this)
        )
    }
}
