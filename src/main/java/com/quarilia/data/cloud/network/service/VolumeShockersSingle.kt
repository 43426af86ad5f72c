/*
 * Source for the volume shockers Observable, with a nullable type, page and pageSize. Each
 * subscription hands a VolumeShockersAction holding its emitter to api.checkInternetConnection;
 * the request is sent only when that action runs with true.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class VolumeShockersSingle(val api: RestApiImp,
                           val type: String?,
                           val page: Int?,
                           val pageSize: Int?) :
        ObservableOnSubscribe<Response<ArrayList<VolumeShockerResponse>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<VolumeShockerResponse>>>) {
        api.checkInternetConnection(VolumeShockersAction(this, emitter))
    }

}
