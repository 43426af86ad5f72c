/*
 * Holds the market and paging values for one active-stocks request. Each subscription starts a
 * connectivity check whose callback is a new auth step bound to that subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class ActiveStocksSource(val restApi: RestApiImp, val market: String?, val pageNo: Int?, val pageSize: Int?) : ObservableOnSubscribe<Response<ArrayList<ActiveStocksResponse>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<ActiveStocksResponse>>>) {
        restApi.checkInternetConnection(
            ActiveStocksAuthStep(
                this,
                emitter
            )
        )
    }
}
