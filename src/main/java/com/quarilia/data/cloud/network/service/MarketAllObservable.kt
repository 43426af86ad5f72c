/*
 * Holds the query values for one market-list request. On each subscription it starts the
 * connectivity check whose callback performs the call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class MarketAllObservable(val api: RestApiImp,
                                   val type: String?,
                                   val page: Int?,
                                   val size: Int?,
                                   val filter: String?) : ObservableOnSubscribe<Response<ArrayList<MFMarketAllResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MFMarketAllResponse>>>) {
        // A fresh auth action per subscriber binds the result to that subscriber's emitter.
        api.checkInternetConnection(MarketAllAuthAction(this, emitter))
    }
}
