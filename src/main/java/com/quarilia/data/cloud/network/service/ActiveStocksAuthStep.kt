/*
 * Continues an active-stocks subscription once connectivity is known. When offline it fails the
 * stream; when online it requests the page and passes the reply to the result and error consumers,
 * which read the emitter and source through this step.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

internal class ActiveStocksAuthStep(val source: ActiveStocksSource,
                                    val emitter: ObservableEmitter<Response<ArrayList<ActiveStocksResponse>>>
) : (Boolean)->Unit {
    override fun invoke(isConnected: Boolean) {
        when (isConnected) {
            false -> {
                emitter.onError(NoInternetException())
                // Without this return the request would still be sent after onError.
                return
            }
            else -> {}
        }

        source.restApi.executeCall(
            source.restApi.portfolioService.getActiveStocks(source.market, source.pageNo, source.pageSize),
            ActiveStocksResultConsumer(this),
            ActiveStocksErrorConsumer(this)
        )

    }
}
