/*
 * Holds the portfolio and user ids and, on each subscribe, passes a new
 * UpdatePrimaryPortfolioFetcher bound to that emitter to api.checkInternetConnection, so each
 * subscription can issue its own update.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class UpdatePrimaryPortfolioSource(
    internal val api: RestApiImp,
    internal val portfolioId: Int,
    internal val userId: Int
) : ObservableOnSubscribe<Response<UpdatePrimaryPortfolioResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<UpdatePrimaryPortfolioResponse>>) {
        api.checkInternetConnection(UpdatePrimaryPortfolioFetcher(this, emitter))
    }

}
