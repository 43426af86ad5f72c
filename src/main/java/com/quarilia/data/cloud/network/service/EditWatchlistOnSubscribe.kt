/*
 * Holds the api and the watchlist values for one edit Observable. Each subscribe call makes a new
 * EditWatchlistLambda for that subscriber's emitter and starts api.checkInternetConnection with
 * it, so every subscriber runs its own check and request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class EditWatchlistOnSubscribe(
    val api: RestApiImp,
    val watchlistId: Int,
    val watchlistName: String,
    val items: HashMap<String, Int>,
    val type: String,
    val sortOrder: Int
) : ObservableOnSubscribe<Response<MessageResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<MessageResponse>>) {
        api.checkInternetConnection(EditWatchlistLambda(this, emitter))
    }
}
