/*
 * Connection-check callback for the watchlist dashboard stream. On false it fails the emitter with
 * NoInternetException and returns. On true it requests the dashboard for single.userId, with
 * single.watchlistName as the type, and routes the response to the success and error consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.dynamicWatchlists.NewWatchlistResponseItem
import io.reactivex.ObservableEmitter
import retrofit2.Response

class NewWatchlistAction(val single: NewWatchlistSingle,
                         val emitter: ObservableEmitter<Response<ArrayList<NewWatchlistResponseItem>>>) :
        (Boolean) -> Unit {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            return
        }

        single.api.executeCall(single.api.orderService.getWatchlistDashboard(userId = single.userId, type = single.watchlistName),
        NewWatchlistSuccessConsumer(this),
        NewWatchlistErrorConsumer(this))
    }
}
