/*
 * Observable source for the mutual-fund summary. It stores the access token, and each subscription
 * passes a MutualFundSummaryAuthCallback, holding this source and the subscriber's emitter, to the
 * connectivity check on the shared RestApiImp.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class MutualFundSummarySource(val api: RestApiImp, val accessToken: String?) :
        ObservableOnSubscribe<Response<MutualFundSummaryResponse>> {

    /**
     * Starts the request once the connectivity check reports back.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<MutualFundSummaryResponse>>) {
        api.checkInternetConnection(MutualFundSummaryAuthCallback(this, emitter))
    }
}
