/*
 * Starts the key-metrics chain each time a subscriber arrives. It hands a new
 * KeyMetricsAuthHandler, which reads stockCode and market from this source, to the connectivity
 * check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class KeyMetricsSource(
    val api: RestApiImp,
    val stockCode: String,
    val market: String
) : ObservableOnSubscribe<Response<StockKeyMetricsResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<StockKeyMetricsResponse>>) {
        api.checkInternetConnection(KeyMetricsAuthHandler(this, emitter))
    }
}
