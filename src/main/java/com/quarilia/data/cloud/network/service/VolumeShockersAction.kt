/*
 * Connection-check callback for the volume shockers list. False fails the emitter with
 * NoInternetException and returns. True requests the list from portfolioService, sending type,
 * page and pageSize as exchangeType, pageNo and pageSize, and routes the reply to the consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

class VolumeShockersAction(val single: VolumeShockersSingle,
                           val emitter: ObservableEmitter<Response<ArrayList<VolumeShockerResponse>>>) :
        (Boolean) -> Unit {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            return
        }

        // All three arguments are nullable and are passed on without defaults.
        single.api.executeCall(single.api.portfolioService.getVolumeShockers(exchangeType = single.type, pageNo = single.page, pageSize = single.pageSize),
                VolumeShockersSuccessConsumer(this),
                VolumeShockersErrorConsumer(this))
    }
}
