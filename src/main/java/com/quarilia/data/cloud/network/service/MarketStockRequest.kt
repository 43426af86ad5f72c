/*
 * Receives the connectivity check result. False emits NoInternetException and returns. True calls
 * getMarketStocks with the symbol and count through executeCall, passing response and error
 * handlers that refer back to this request for the emitter and the rest API.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.MarketStockResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class MarketStockRequest(val onSubscribe: MarketStockOnSubscribe, val emitter: ObservableEmitter<Response<MarketStockResponse>>) :
    Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            return emitter.onError(NoInternetException())
        }
        onSubscribe.restApi.run {
            executeCall(
                this.portfolioService.getMarketStocks(onSubscribe.symbol,onSubscribe.count),
                MarketStockResponseHandler(this@MarketStockRequest),
                MarketStockErrorHandler(this@MarketStockRequest)
            )
        }
    }

}
