/*
 * After the connectivity check, this fails the emitter with NoInternetException when offline. When
 * online, it sends the source's FollowPortfolioRequest unchanged through followPortfolio and
 * executeCall, together with the follow-portfolio response and error handlers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class FollowPortfolioSessionCheck (
    val source: FollowPortfolioSource,
    val emitter: ObservableEmitter<Response<QuariLiaError>>
) : (Boolean) -> Unit {

    override fun invoke(isConnected: Boolean) {
        if (!isConnected) {
            sendNoInternetError()
            return
        }
        source.apply {
            // Inside source.apply, api and request come from the source, and the labelled this
            // passes the session check rather than the source.
            api.executeCall(
                api.orderService.followPortfolio(request),
                FollowPortfolioResponseHandler(this@FollowPortfolioSessionCheck),
                FollowPortfolioErrorHandler(this@FollowPortfolioSessionCheck)
            )
        }
    }

    private fun sendNoInternetError() {
        emitter.onError(NoInternetException())
    }
}
