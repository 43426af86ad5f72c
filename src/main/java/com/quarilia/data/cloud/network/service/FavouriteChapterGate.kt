/*
 * Without network access it fails the emitter with NoInternetException. Otherwise it passes
 * setFavouriteChapter on notificationService to executeCall, with the source's chapter id,
 * favourite flag, module id and subject id in that order. The two handlers it creates reach the
 * emitter and source through this gate.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Receives the result of the connectivity check and only then sends the request.
internal class FavouriteChapterGate(
    val source: FavouriteChapterSource,
    val emitter: ObservableEmitter<Response<FavouriteChapterResponse>>,
) : (Boolean) -> Unit {
    override fun invoke(hasAccess: Boolean) {
        if (!hasAccess) {
            emitter.onError(NoInternetException())
            // Returning here keeps the request from running after the emitter has already failed.
            return
        }
        source.restApiImp.executeCall(
            call =
                source.restApiImp.notificationService.setFavouriteChapter(
                    source.chapterId,
                    source.favourite,
                    source.moduleId,
                    source.subjectId,
                ),
            onSuccess = FavouriteChapterResponseHandler(this),
            onError = FavouriteChapterErrorHandler(this),
        )
    }
}
