/*
 * Runs after the connection check has answered. On false, the subscriber gets NoInternetException
 * and no call is made. On true, it fills a ManageUserNewBookmarkRequest from the source's four
 * values, gets the call from mutualFundService and hands it to executeCall. The response handler
 * and error handler it passes both report back through this gate's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.news2.ManageUserNewBookmarkRequest
import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class BookmarkSessionGate(
    val source: BookmarkSource,
    val emitter: ObservableEmitter<Response<ManageUserNewBookmarkResponse>>
) : (Boolean) -> Unit {

    fun onSessionChecked(isAuthenticated: Boolean) {
        if (!isAuthenticated) {
            emitter.onError(NoInternetException()); return
        }
        val request = ManageUserNewBookmarkRequest()
        request.articleId = source.articleId
        request.userId = source.userId
        request.manageBookMarks = source.manageBookMarks
        request.newsSourceType = source.newsSourceType
        val imp = source.imp
        val call = imp.mutualFundService.manageUserNewsBookmarks(request)
        imp.executeCall(call, BookmarkResponseHandler(this), BookmarkErrorHandler(this))
    }

    /**
     * Lets the gate serve as the (Boolean) -> Unit callback that BookmarkSource passes to
     * checkInternetConnection.
     */
    override fun invoke(isAuthenticated: Boolean) {
        onSessionChecked(isAuthenticated)
    }
}
