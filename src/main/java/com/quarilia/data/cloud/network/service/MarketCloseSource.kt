/*
 * Starts the market-status chain each time a subscriber arrives by handing a new
 * MarketCloseAuthHandler to the connectivity check; the source holds only the api.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.market.MarketCloseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class MarketCloseSource(
    val api: RestApiImp
) : ObservableOnSubscribe<Response<MarketCloseResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<MarketCloseResponse>>) {
        api.checkInternetConnection(MarketCloseAuthHandler(this, emitter))
    }
}
