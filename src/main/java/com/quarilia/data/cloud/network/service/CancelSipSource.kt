/*
 * Each subscription starts a cancel-SIP request by asking the rest API for a connectivity check,
 * passing a gate that holds this source's fields and the subscriber's emitter so the gate can
 * continue the work.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class CancelSipSource(
    val restApi: RestApiImp,
    val accessToken: String?,
    val sipRegistrationId: String?,
    val pan: String?
) : ObservableOnSubscribe<Response<CancelOroWealthSipResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<CancelOroWealthSipResponse>>) {
        restApi.checkInternetConnection(CancelSipSessionGate(this, emitter))
    }

}
