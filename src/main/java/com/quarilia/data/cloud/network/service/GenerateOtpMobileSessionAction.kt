/*
 * Sends the OTP request when the connection check calls back with a flag. A false flag ends the
 * stream with NoInternetException. A true flag fills a GenerateOtpMobileRequest and executes
 * imp.userService.generateMobileOtp with the paired success and error consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class GenerateOtpMobileSessionAction(private val imp: RestApiImp, private val cellNumber: String?, private val otpFor: String, private val referrer: String,
                            private val emitter: ObservableEmitter<Response<GenerateOtpMobileResponse>>) : Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            // Returning here keeps a request from going out after the stream has already been
            // ended.
            return
        }

        // The request is built fresh on each invocation from the values captured when the action
        // was created.
        val request = GenerateOtpMobileRequest()
        request.cellNumber = cellNumber.toString()
        request.otpFor = otpFor
        request.referrer = referrer

        val call = imp.userService.generateMobileOtp(request)
        // Both consumers write to the same emitter, so the stream ends through whichever one
        // executeCall invokes.
        imp.executeCall(call, GenerateOtpMobileSuccessConsumer(imp, emitter),
                GenerateOtpMobileErrorConsumer(imp, emitter))
    }
}
