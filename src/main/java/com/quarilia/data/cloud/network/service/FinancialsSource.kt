/*
 * Starts the financials chain each time a subscriber arrives. It hands a new
 * FinancialsAuthHandler, built from this source and that subscriber's emitter, to the connectivity
 * check, which carries the request on.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class FinancialsSource(
    val api: RestApiImp,
    val stockCode: String
) : ObservableOnSubscribe<Response<StockFinancialResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<StockFinancialResponse>>) {
        api.checkInternetConnection(FinancialsAuthHandler(this, emitter))
    }
}
