/*
 * Loads favourite chapters for one module and page after the connectivity check. No connection
 * fails the emitter with NoInternetException. Otherwise getFavouriteModuleChapters is called on
 * the notification service, and the outcome goes to this action's consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class FavouriteChaptersAuthAction(
    val source: FavouriteChaptersSource,
    val emitter: ObservableEmitter<Response<FavouriteChapterListResponse>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternet: Boolean) {
        if (!hasInternet) {
            emitter.onError(NoInternetException())
            return
        }

        val api = source.api
        // moduleId and page are passed unchanged; this code does no range check on either.
        val call = api.notificationService.getFavouriteModuleChapters(source.moduleId, source.page)

        api.executeCall(
            call,
            FavouriteChaptersSuccessConsumer(this),
            FavouriteChaptersErrorConsumer(this)
        )
    }
}
