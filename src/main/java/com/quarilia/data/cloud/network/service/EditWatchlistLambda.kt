/*
 * Runs once the connectivity check has a result for one edit-watchlist subscription. With a
 * connection, it builds an EditDynamicWatchlistDataRequest from the parent's values, sends it
 * through orderService.editDynamicWatchlistData and passes the call to api.executeCall. The
 * response and error handlers it gets reach the emitter through this lambda. Without a connection,
 * the emitter fails with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.dynamicWatchlists.EditDynamicWatchlistDataRequest
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Called with the result of the connectivity check
internal class EditWatchlistLambda (
    val parent: EditWatchlistOnSubscribe,
    val emitter: ObservableEmitter<Response<MessageResponse>>
) : (Boolean) -> Unit {
    override fun invoke(hasInternetConnection: Boolean) {
        if (hasInternetConnection) {

            // The request is built with named arguments, so the order of the parent's fields does
            // not matter here.
            val editDynamicWatchlistDataRequest = EditDynamicWatchlistDataRequest(
                code = parent.watchlistId,
                name = parent.watchlistName,
                tickers = parent.items,
                type = parent.type,
                userId = parent.sortOrder
                )

            val call = parent.api.orderService.editDynamicWatchlistData(editDynamicWatchlistDataRequest)

            parent.api.executeCall(call, EditWatchlistResponseHandler(this), EditWatchlistErrorHandler(this))
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
