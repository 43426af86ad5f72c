/*
 * Source for the alerts Observable: each subscription wraps its own emitter in an AlertsAction and
 * passes it to api.checkInternetConnection. subscribe sends no request itself; the call is made
 * only when that action is invoked with true.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.GetAlertsResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class AlertsSingle(val api: RestApiImp,
                   val page: Int,
                   val pageSize: Int,
                   val timestamp: Long) :
        ObservableOnSubscribe<Response<ArrayList<GetAlertsResponseItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GetAlertsResponseItem>>>) {
        api.checkInternetConnection(AlertsAction(this, emitter))
    }

}
