/*
 * Source for the watchlist dashboard Observable. Each subscription puts its emitter, the user id
 * and the watchlist name into a NewWatchlistAction and passes it to api.checkInternetConnection.
 * Nothing is sent until that action runs with true.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.dynamicWatchlists.NewWatchlistResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class NewWatchlistSingle(val api: RestApiImp,
                         val userId: Int,
                         val watchlistName: String) :
        ObservableOnSubscribe<Response<ArrayList<NewWatchlistResponseItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewWatchlistResponseItem>>>) {
        api.checkInternetConnection(NewWatchlistAction(this, emitter))
    }

}
