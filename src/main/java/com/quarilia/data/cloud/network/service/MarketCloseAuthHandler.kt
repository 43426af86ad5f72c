/*
 * Acts on the connectivity result for the market open/close status request, which takes no
 * arguments. Without a connection it fails the emitter with NoInternetException. Otherwise it
 * passes the reply to consumers that share this handler's source and emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.market.MarketCloseResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class MarketCloseAuthHandler(
    val source: MarketCloseSource,
    val emitter: ObservableEmitter<Response<MarketCloseResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isInternet: Boolean) {
        if (!isInternet) {
            emitter.onError(NoInternetException())
        } else source.api.executeCall(
            call = source.api.orderService.getMarketOpenCloseStatus(),
            onSuccess = MarketCloseSuccessConsumer(this),
            onError = MarketCloseFailureConsumer(this)
        )
    }
}
