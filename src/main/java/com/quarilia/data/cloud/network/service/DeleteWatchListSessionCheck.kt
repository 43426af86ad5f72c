/*
 * Once the connectivity check reports back, this either fails the emitter with NoInternetException
 * or calls deleteWatchlistStock with the source's token, watchlist id and type. The request goes
 * through executeCall with the delete-watchlist response and error handlers, and both of them keep
 * this object.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class DeleteWatchListSessionCheck (
    val source: DeleteWatchListSource,
    val emitter: ObservableEmitter<Response<DeleteWatchListResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isConnected: Boolean) {
        if (!isConnected) {
            sendNoInternetError()
            return
        }
        source.apply {
            // Inside source.apply, the bare names resolve to the source's properties, and
            // this@DeleteWatchListSessionCheck is needed because a plain this would be the source.
            api.executeCall(
                api.orderService.deleteWatchlistStock(accessToken,watchlistId,type),
                DeleteWatchListResponseHandler(this@DeleteWatchListSessionCheck),
                DeleteWatchListErrorHandler(this@DeleteWatchListSessionCheck)
            )
        }
    }

    private fun sendNoInternetError() {
        emitter.onError(NoInternetException())
    }
}
