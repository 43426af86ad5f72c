/*
 * Acts on the connectivity result for a portfolio calculation request. Without a connection it
 * fails the emitter with NoInternetException. Otherwise it requests the calculation for
 * source.portfolioId and passes the reply to consumers that share this handler's source and
 * emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class PortfolioAuthHandler(
    val source: PortfolioSource,
    val emitter: ObservableEmitter<Response<PortfolioCalculationResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isInternet: Boolean) {
        if (!isInternet) {
            emitter.onError(NoInternetException())
        } else source.api.executeCall(
            call = source.api.orderService.getPortfolioCalculation(source.portfolioId),
            onSuccess = PortfolioSuccessConsumer(this),
            onError = PortfolioFailureConsumer(this)
        )
    }
}
