/*
 * Without network access it fails the emitter with NoInternetException. Otherwise it builds a
 * DeleteDynamicWatchlistRequest from the source's fields and hands the deleteDynamicWatchlist call
 * to executeCall. Both handlers it creates reach the emitter and source through this gate.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistRequest
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Receives the result of the connectivity check and only then sends the request.
internal class DeleteWatchlistGate(
    val source: DeleteWatchlistSource,
    val emitter: ObservableEmitter<Response<MessageResponse>>,
) : (Boolean) -> Unit {
    override fun invoke(hasAccess: Boolean) {
        if (!hasAccess) {
            emitter.onError(NoInternetException())
            // The early return means no request is built or sent once the emitter has already
            // failed.
            return
        }
        // orEmpty sends a null name as an empty type rather than null.
        val body =
            DeleteDynamicWatchlistRequest(
                code = source.id,
                type = source.name.orEmpty(),
                userId = source.type,
            )
        source.restApiImp.executeCall(
            call = source.restApiImp.orderService.deleteDynamicWatchlist(body),
            onSuccess = DeleteWatchlistResponseHandler(this),
            onError = DeleteWatchlistErrorHandler(this),
        )
    }
}
