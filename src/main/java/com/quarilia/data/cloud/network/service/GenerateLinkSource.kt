/*
 * Each subscription starts link generation by asking the rest API for a connectivity check,
 * passing a gate that holds this source's cell number, otpFor, referrer and the subscriber's
 * emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.GenerateLinkMobileResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class GenerateLinkSource(
    val restApi: RestApiImp,
    val cellNumber: String?,
    val otpFor: String,
    val referrer: String
) : ObservableOnSubscribe<Response<GenerateLinkMobileResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<GenerateLinkMobileResponse>>) {
        restApi.checkInternetConnection(GenerateLinkSessionGate(this, emitter))
    }

}
