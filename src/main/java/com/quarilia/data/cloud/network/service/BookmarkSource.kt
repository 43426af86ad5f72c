/*
 * Starts the bookmark request when the Observable is subscribed. Each subscription wraps this
 * source's parameters and that subscriber's emitter in a new BookmarkSessionGate and hands it to
 * checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class BookmarkSource(
    val imp: RestApiImp,
    val articleId: String?,
    val userId: Int?,
    val manageBookMarks: String?,
    val newsSourceType: String?
) : ObservableOnSubscribe<Response<ManageUserNewBookmarkResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ManageUserNewBookmarkResponse>>) {
        imp.checkInternetConnection(BookmarkSessionGate(this, emitter))
    }
}
