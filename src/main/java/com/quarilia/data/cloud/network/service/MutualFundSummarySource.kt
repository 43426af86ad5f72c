package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * Holds the token for one summary request. Nothing is sent until the connectivity check answers.
 */
internal class MutualFundSummarySource(val api: RestApiImp, val accessToken: String) :
        k_2<Response<MutualFundSummaryResponse>> {

    /**
     * Starts the request once the connectivity check reports back.
     */
    override fun a(emitter: j_2<Response<MutualFundSummaryResponse>>) {
        api.checkInternetConnection(MutualFundSummaryAuthCallback(this, emitter))
    }
}
