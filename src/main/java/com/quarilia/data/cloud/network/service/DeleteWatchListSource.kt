/*
 * Per subscription, bundles the api, the non-null accessToken and watchlistId, and the Int type
 * with the emitter into a new DeleteWatchListSessionCheck. It then passes that check to
 * checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class DeleteWatchListSource(val api: RestApiImp, val accessToken : String, val watchlistId : String, val type : Int) : ObservableOnSubscribe<Response<DeleteWatchListResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<DeleteWatchListResponse>>) {
        api.checkInternetConnection (DeleteWatchListSessionCheck(
            this,
            emitter
        ))
    }

}
