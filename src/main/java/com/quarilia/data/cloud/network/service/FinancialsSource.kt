package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * Request for a stock's financials by stockCode alone; no market is sent. Connectivity is checked
 * before the call.
 */
internal class FinancialsSource(
    val api: RestApiImp,
    val stockCode: String
) : k_2<Response<StockFinancialResponse>> {

    override fun a(emitter: j_2<Response<StockFinancialResponse>>) {
        api.checkInternetConnection(FinancialsAuthHandler(this, emitter))
    }
}
