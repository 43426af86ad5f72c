/*
 * Starts a dynamic watchlist fetch when the Observable is subscribed. It keeps the rest API and
 * the six query parameters for the request objects to read. On each subscription it wraps itself
 * and the new emitter in a DynamicWatchlistRequest. That request goes to checkInternetConnection
 * as its Boolean callback, so the network call begins only from that callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class DynamicWatchlistOnSubscribe(val restApi: RestApiImp,
                                          val id:Int,
                                          val query:String,
                                          val limit:Int,
                                          val sort:String,
                                          val order:String,
                                          val filter:String) :
    ObservableOnSubscribe<Response<ArrayList<DynamicWatchlistDataResponseItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<DynamicWatchlistDataResponseItem>>>) {
        restApi.checkInternetConnection(
            DynamicWatchlistRequest(
                this,
                emitter
            )
        )
    }
}
