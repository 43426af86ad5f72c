package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Emits the news bookmarks response once the internet connection has been checked.
 *
 * @param restApi instance RestApiImp to process REST call
 */

class NewsBookmarkSource(
    val restApi: RestApiImp,
    val userId: Int?,
    val page: Int?,
    val pageSize: Int?
) :
    ObservableOnSubscribe<Response<GetUserNewsBookmarkResponse>> {
    /**
     * Runs on every subscription, so each subscriber sets off its own connectivity check and
     * request, and the emitter is handed to the callback.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<GetUserNewsBookmarkResponse>>) {
        restApi.checkInternetConnection(BookmarkSessionCallback(this, emitter))
    }
}
