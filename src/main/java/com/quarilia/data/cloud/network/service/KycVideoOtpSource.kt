package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

internal class KycVideoOtpSource(
    val restApiImp: RestApiImp,
    val accessToken: String,
    val value: String,
    val type: String,
) : k_2<Response<KYCVideoOtpResponse>> {
    override fun a(emitter: j_2<Response<KYCVideoOtpResponse>>) {
        // Nothing is sent here. The gate built from this source and emitter sends the request
        // after the connectivity check.
        restApiImp.checkInternetConnection(KycVideoOtpGate(this, emitter))
    }
}
