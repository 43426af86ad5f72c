/*
 * On the connectivity flag, either fails the stream when offline or calls
 * orderService.updatePrimaryPortfolio with the source's portfolioId and userId, routing the
 * outcome to consumers that keep this fetcher for its emitter and api.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class UpdatePrimaryPortfolioFetcher(
    internal val source: UpdatePrimaryPortfolioSource,
    internal val emitter: ObservableEmitter<Response<UpdatePrimaryPortfolioResponse>>
) : Function1<Boolean, Unit> {

    override fun invoke(isConnected: Boolean) {
        // NoInternetException ends the stream; the return stops the update from running after the
        // emitter has already ended.
        if (!isConnected) {
            emitter.onError(NoInternetException())
            return
        }

        // The request object is filled but the service call takes the ids directly.
        val request = UpdatePrimaryPortfolioRequest().apply {
            portfolioId = source.portfolioId
            userId = source.userId
        }
        // Both ids are non-null Ints on the source, so no null can reach the service call.
        source.api.executeCall(
            source.api.orderService.updatePrimaryPortfolio(source.portfolioId, source.userId),
            onSuccess = UpdatePrimaryPortfolioSuccessConsumer(this),
            onError = UpdatePrimaryPortfolioErrorConsumer(this)
        )
    }
}
