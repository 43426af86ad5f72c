/*
 * Each subscription starts the home mobile login by asking the rest API for a connectivity check,
 * passing a gate that holds this source's cell number, otpFor, referrer and the subscriber's
 * emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class HomeMobileLoginSource(
    val restApi: RestApiImp,
    val cellNumber: String?,
    val otpFor: String,
    val referrer: String
) : ObservableOnSubscribe<Response<HomeMobileLoginResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<HomeMobileLoginResponse>>) {
        restApi.checkInternetConnection(HomeMobileLoginSessionGate(this, emitter))
    }

}
