/*
 * Acts on the connectivity result for one mutual-fund-summary subscription. On true it calls
 * getMutualFundSummary with the source's access token through executeCall, with consumers that
 * signal this emitter. On false it errors the stream with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class MutualFundSummaryAuthCallback(val source: MutualFundSummarySource,
                                             val emitter: ObservableEmitter<Response<MutualFundSummaryResponse>>)
    : Function1<Boolean, Unit> {

    fun onMutualFundSummaryAuth(authorized: Boolean) {
        if (authorized) {

            //Api call
            source.api.executeCall(
                    source.api.portfolioService.getMutualFundSummary(source.accessToken),
                    MutualFundSummaryResponseConsumer(this),
                    MutualFundSummaryErrorConsumer(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }

    override fun invoke(p1: Boolean) {
        onMutualFundSummaryAuth(p1)
    }

}
