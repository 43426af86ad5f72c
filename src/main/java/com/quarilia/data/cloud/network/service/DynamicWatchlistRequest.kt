/*
 * Receives the result of the connectivity check. On false it fails the stream with
 * NoInternetException. On true it calls getDynamicWatchlistData with the six parameters held by
 * onSubscribe, and gives executeCall a response handler and an error handler that both point back
 * at this request for the emitter and the API.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class DynamicWatchlistRequest(val onSubscribe: DynamicWatchlistOnSubscribe,
                                      val emitter: ObservableEmitter<Response<ArrayList<DynamicWatchlistDataResponseItem>>>) :
    Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            // The return ends the callback here, so no call is issued once the error has been
            // emitted.
            return emitter.onError(NoInternetException())
        }
        onSubscribe.restApi.run {
            executeCall(
                this.orderService.getDynamicWatchlistData(onSubscribe.id,
                    onSubscribe.query,
                    onSubscribe.limit,
                    onSubscribe.sort,
                    onSubscribe.order,
                    onSubscribe.filter),
                DynamicWatchlistResponseHandler(this@DynamicWatchlistRequest),
                DynamicWatchlistErrorHandler(this@DynamicWatchlistRequest)
            )
        }
    }

}
