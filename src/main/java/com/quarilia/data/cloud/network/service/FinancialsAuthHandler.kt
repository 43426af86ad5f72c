/*
 * Acts on the connectivity result for a financials request. Without a connection it fails the
 * emitter with NoInternetException. Otherwise it requests financials for source.stockCode and
 * passes the reply to consumers that share this handler's source and emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class FinancialsAuthHandler(
    val source: FinancialsSource,
    val emitter: ObservableEmitter<Response<StockFinancialResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isInternet: Boolean) {
        if (!isInternet) {
            emitter.onError(NoInternetException())
        } else source.api.executeCall(
            call = source.api.portfolioService.getStockFinancials(source.stockCode),
            onSuccess = FinancialsSuccessConsumer(this),
            onError = FinancialsFailureConsumer(this)
        )
    }
}
