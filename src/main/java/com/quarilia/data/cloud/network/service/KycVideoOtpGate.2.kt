package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.KYCVideoOtpRequest
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Receives the result of the connectivity check and only then sends the request.
internal class KycVideoOtpGate(
    val source: KycVideoOtpSource,
    val emitter: ObservableEmitter<Response<KYCVideoOtpResponse>>,
) : (Boolean) -> Unit {
    /**
     * Runs once the connectivity check answers. The request is built and sent only when hasAccess
     * is true.
     */
    override fun invoke(hasAccess: Boolean) {
        if (!hasAccess) {
            // Without access, NoInternetException goes to emitter.a, and no request object or call
            // is created.
            emitter.onError(NoInternetException())
            return
        }
        val requestBody =
            KYCVideoOtpRequest().apply {
                this.accessToken = source.accessToken
                this.value = source.value
                this.type = source.type
            }
        // Both consumers get this gate so they can later reach source and emitter.
        source.restApiImp.executeCall(
            call = source.restApiImp.oroWealthService.sendVideoOtp(requestBody),
            onSuccess = KycVideoOtpResponseConsumer(this),
            onError = KycVideoOtpErrorConsumer(this),
        )
    }
}
