/*
 * Turns a subscription into a mobile OTP request. Each subscribe wraps the emitter, the nullable
 * cellNumber and the otpFor and referrer strings in a GenerateOtpMobileSessionAction, which it
 * hands to imp.checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class GenerateOtpMobileEmitter(val imp: RestApiImp,
                      private val cellNumber: String?,
                      private val otpFor: String,
                      private val referrer: String) : ObservableOnSubscribe<Response<GenerateOtpMobileResponse>> {
    /**
     * This runs once for each subscriber, so each subscription asks for its own OTP.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<GenerateOtpMobileResponse>>) {
        imp.checkInternetConnection(GenerateOtpMobileSessionAction(imp, cellNumber, otpFor, referrer, emitter))
    }
}
