/*
 * Adds an entry to the watchlist once the connectivity check answers. With no connection, the
 * emitter fails with NoInternetException. Otherwise the source's symbol, exchange and type go to
 * addToWatchlist, and the call runs with the API's watchlist-add success and error handlers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class AddToWatchlistAuthAction(
    val source: AddToWatchlistSource,
    val emitter: ObservableEmitter<Response<AddToWatchlistResponse>>
) : (Boolean) -> Unit {
    override fun invoke(hasInternet: Boolean) {
        if (!hasInternet) {
            emitter.onError(NoInternetException())
            // Returning here means a failed emitter never also gets a request result.
            return
        }
        val api = source.api
        val call = api.orderService.addToWatchlist(
            source.symbol,
            source.exchange,
            source.type
        )
        api.executeCall(
            call,
            api.WatchlistAddSuccessHandler(emitter),
            api.WatchlistAddErrorHandler(emitter)
        )
    }
}
