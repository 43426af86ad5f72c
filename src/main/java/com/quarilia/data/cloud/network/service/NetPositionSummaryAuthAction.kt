/*
 * Runs after the connectivity check for one stock-summary subscription. When it receives false,
 * the emitter fails with NoInternetException. When it receives true, it requests the stock summary
 * page for the portfolio and passes the result to the success and error consumers, which reach the
 * emitter and parameters through this object.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class NetPositionSummaryAuthAction(val observable: NetPositionSummaryObservable,
                                   val emitter: ObservableEmitter<Response<ArrayList<NetPositionStockSummaryResponse>>>) : (Boolean) -> Unit {
    override fun invoke(authenticated: Boolean) {
        fetchIfAuthorized(authenticated)
    }

    fun fetchIfAuthorized(authenticated: Boolean) {
        if (!authenticated) {
            emitter.onError(NoInternetException())
        } else {
            observable.api.executeCall(
                    observable.api.mutualFundPortfolioService.getStockSummary(
                            observable.portfolioId, observable.pageNumber, observable.pageSize
                    ),
                    onSuccess = NetPositionSummarySuccessConsumer(this),
                    onError = NetPositionSummaryErrorConsumer(this)
            )
        }
    }
}
