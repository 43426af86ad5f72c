/*
 * Needs no request values. Each subscription runs the connectivity check with a new welcome auth
 * step bound to that subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.WelcomeResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class WelcomeSource (val restApi: RestApiImp) : ObservableOnSubscribe<Response<WelcomeResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<WelcomeResponse>>) {
        restApi.checkInternetConnection (WelcomeAuthStep(this, emitter))
    }
}
