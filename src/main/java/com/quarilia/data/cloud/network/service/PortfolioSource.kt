/*
 * Starts the portfolio-calculation chain each time a subscriber arrives. It hands a new
 * PortfolioAuthHandler, which reads portfolioId from this source, to the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class PortfolioSource(
    val api: RestApiImp,
    val portfolioId: Int
) : ObservableOnSubscribe<Response<PortfolioCalculationResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<PortfolioCalculationResponse>>) {
        api.checkInternetConnection(PortfolioAuthHandler(this, emitter))
    }
}
