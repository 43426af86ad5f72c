/*
 * An Observable source for adding a watchlist entry. Each subscription gives the API's
 * connectivity check a new AddToWatchlistAuthAction, which holds this source and that subscriber's
 * emitter, so each subscriber gets its own request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class AddToWatchlistSource(
    val api: RestApiImp,
    val symbol: String,
    val exchange: String,
    val type: Int
) : ObservableOnSubscribe<Response<AddToWatchlistResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<AddToWatchlistResponse>>) {
        api.checkInternetConnection(
            AddToWatchlistAuthAction(this, emitter)
        )
    }
}
