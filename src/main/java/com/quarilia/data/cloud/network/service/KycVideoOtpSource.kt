/*
 * Provides the Observable's subscribe logic. Each subscription passes a new KycVideoOtpGate, built
 * from this source and that subscriber's emitter, to checkInternetConnection. The source keeps the
 * access token, value and type together with restApiImp.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class KycVideoOtpSource(
    val restApiImp: RestApiImp,
    val accessToken: String,
    val value: String,
    val type: String,
) : ObservableOnSubscribe<Response<KYCVideoOtpResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<KYCVideoOtpResponse>>) {
        restApiImp.checkInternetConnection(KycVideoOtpGate(this, emitter))
    }
}
