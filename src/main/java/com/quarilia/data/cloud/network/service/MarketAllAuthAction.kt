/*
 * Runs after the connectivity check for one market-list subscription. When it receives false, it
 * fails the emitter with NoInternetException. When it receives true, it requests the mutual fund
 * markets page and hands the outcome to the success and error consumers. Those consumers read the
 * emitter and the query values back through this object.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class MarketAllAuthAction(val observable: MarketAllObservable,
                                   val emitter: ObservableEmitter<Response<ArrayList<MFMarketAllResponse>>>) : (Boolean) -> Unit {
    override fun invoke(authenticated: Boolean) {
        fetchIfAuthorized(authenticated)
    }

    fun fetchIfAuthorized(authenticated: Boolean) {
        if (!authenticated) {
            emitter.onError(NoInternetException())
        } else {
            observable.api.executeCall(
                    observable.api.portfolioService.getMutualFundMarketsBySubCategory(
                            observable.type, observable.page, observable.size, observable.filter
                    ),
                    onSuccess = MarketAllSuccessConsumer(this),
                    onError = MarketAllErrorConsumer(this)
            )
        }
    }
}
