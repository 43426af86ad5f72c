/*
 * Runs after the connection check. A false answer ends the stream with NoInternetException and
 * sends nothing. A true answer asks orderService for the watchlist stocks call and runs it through
 * executeCall, with a response handler and an error handler that both emit on this gate's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class WatchlistStocksSessionGate(
    val source: WatchlistStocksSource,
    val emitter: ObservableEmitter<Response<ArrayList<GetWatchlistStocksResponse>>>
) : (Boolean) -> Unit {

    fun onSessionChecked(isAuthenticated: Boolean) {
        if (!isAuthenticated) {
            emitter.onError(NoInternetException()); return
        }
        val imp = source.imp
        // The arguments go in the order watchlist id, company ids, client id, and all three are
        // non-null here.
        val call = imp.orderService.getWatchlistStocks(source.watchlistId, source.companyIds, source.clientId)
        imp.executeCall(call, WatchlistStocksResponseHandler(this), WatchlistStocksErrorHandler(this))
    }

    override fun invoke(isAuthenticated: Boolean) {
        onSessionChecked(isAuthenticated)
    }
}
