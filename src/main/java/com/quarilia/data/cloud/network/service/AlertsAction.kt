/*
 * Callback run with the connection check's answer. A false answer fails the alerts emitter with
 * NoInternetException and sends nothing. A true answer requests the alerts page and hands the
 * result to the success and error consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.GetAlertsResponseItem
import io.reactivex.ObservableEmitter
import retrofit2.Response

class AlertsAction(val single: AlertsSingle,
                   val emitter: ObservableEmitter<Response<ArrayList<GetAlertsResponseItem>>>) :
        (Boolean) -> Unit {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            return
        }

        // single.timestamp is passed as the userId argument, next to the page index and per-page
        // count.
        single.api.executeCall(single.api.orderService.getUserAlerts(pageIndex = single.page, perPageRecord = single.pageSize, userId = single.timestamp),
                AlertsSuccessConsumer(this),
                AlertsErrorConsumer(this))
    }
}
