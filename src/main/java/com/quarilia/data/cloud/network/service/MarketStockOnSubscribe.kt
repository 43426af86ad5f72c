/*
 * Holds the symbol, count and rest API for a market stock fetch. Each subscription wraps itself
 * and its emitter in a MarketStockRequest, which is handed to checkInternetConnection as the
 * callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.MarketStockResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class MarketStockOnSubscribe(val restApi: RestApiImp,val symbol: String,val count: Int) :
    ObservableOnSubscribe<Response<MarketStockResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<MarketStockResponse>>) {
        restApi.checkInternetConnection(
            MarketStockRequest(
                this,
                emitter
            )
        )
    }
}
