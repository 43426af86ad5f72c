/*
 * Continues an email-OTP request once connectivity is known. Without a connection it fails the
 * stream with NoInternetException and stops; otherwise it fills a GenerateOtpEmailRequest from the
 * source and sends it via userService.generateEmailOtp.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

class GenerateOtpEmailSessionCallback(
    val source: GenerateOtpEmailSource,
    val emitter: ObservableEmitter<Response<GenerateOtpEmailResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isAvailable: Boolean) = onSessionChecked(isAvailable)

    private fun onSessionChecked(isAvailable: Boolean) {
        if (!isAvailable) {
            emitter.onError(NoInternetException())
            return
        }

        val request = GenerateOtpEmailRequest()
        request.email = source.email
        request.otpFor = source.otpFor
        request.referrer = source.referrer

        // executeCall hands results to the two consumers, which reach the emitter through this
        // callback.
        source.restApi.executeCall(
            call = source.restApi.userService.generateEmailOtp(request),
            onSuccess = GenerateOtpEmailResponseConsumer(this),
            onError = GenerateOtpEmailErrorConsumer(this)
        )
    }
}
