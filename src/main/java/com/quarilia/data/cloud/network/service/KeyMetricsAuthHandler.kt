/*
 * Acts on the connectivity result for a key-metrics request. Without a connection it fails the
 * emitter with NoInternetException. Otherwise it requests key metrics for source.stockCode and
 * source.market and passes the reply to consumers that share this handler's source and emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class KeyMetricsAuthHandler(
    val source: KeyMetricsSource,
    val emitter: ObservableEmitter<Response<StockKeyMetricsResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isInternet: Boolean) {
        if (!isInternet) {
            emitter.onError(NoInternetException())
        } else source.api.executeCall(
            call = source.api.portfolioService.getStockKeyMetrics(source.stockCode, source.market),
            onSuccess = KeyMetricsSuccessConsumer(this),
            onError = KeyMetricsFailureConsumer(this)
        )
    }
}
