/*
 * Carries the portfolio id and page values for one stock-summary request. Subscribing starts the
 * connectivity check that leads to the call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class NetPositionSummaryObservable(val api: RestApiImp,
                                   val portfolioId: Int,
                                   val pageNumber: Int,
                                   val pageSize: Int) : ObservableOnSubscribe<Response<ArrayList<NetPositionStockSummaryResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NetPositionStockSummaryResponse>>>) {
        // Each subscriber gets its own auth action, so results go only to that subscriber's
        // emitter.
        api.checkInternetConnection(NetPositionSummaryAuthAction(this, emitter))
    }
}
