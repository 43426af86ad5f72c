/*
 * Callback for the connectivity result. With a connection, it requests the watchlist's mutual
 * funds through orderService rather than portfolioService, and sends results and failures to the
 * emitter. Without a connection, it fails the emitter with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response
import java.util.ArrayList

class WatchlistMutualFundsSessionCheck(
    val observable: WatchlistMutualFundsObservable,
    val emitter: ObservableEmitter<Response<ArrayList<GetWatchlistMutualFundResponse>>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternetConnection: Boolean) {
        if (hasInternetConnection) {
            val consumer = WatchlistMutualFundsResponseConsumer(this)
            val error = WatchlistMutualFundsErrorConsumer(this)
            with(observable.api) {
                // userId, watchlistName and pageSize are read from the observable at call time and
                // passed in that order.
                executeCall(orderService.getWatchlistMutualFunds(observable.userId,
                    observable.watchlistName,
                    observable.pageSize), consumer, error)
            }
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
