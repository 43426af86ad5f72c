/*
 * Bridges restApi's connectivity check to the user news bookmarks request. Handlers given to
 * executeCall are built with this object, so they share its emitter and reach restApi through
 * source.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/**
 * Runs the bookmark request when connected, otherwise emits a [NoInternetException].
 */
class BookmarkSessionCallback(
    val source: NewsBookmarkSource,
    val emitter: ObservableEmitter<Response<GetUserNewsBookmarkResponse>>
) : (Boolean) -> Unit {
    override fun invoke(checkInternetConnection: Boolean) {
        requestIfSessionValid(checkInternetConnection)
    }

    private fun requestIfSessionValid(checkInternetConnection: Boolean) {
        if (checkInternetConnection) {
            // userId, page and pageSize are nullable and go to getUserNewsBookmarks as they are,
            // with no defaults applied here.
            val raw =
                source.restApi.mutualFundService.getUserNewsBookmarks(
                    source.userId,
                    source.page,
                    source.pageSize
                )
            // Results reach the emitter only through the two handlers passed along with the call.
            source.restApi.executeCall(
                raw,
                NewsBookmarkResponseHandler(
                    this
                ), NewsBookmarkErrorHandler(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
