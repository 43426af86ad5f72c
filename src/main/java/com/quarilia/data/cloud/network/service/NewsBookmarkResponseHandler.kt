/*
 * Routes a bookmark request's Retrofit response to BookmarkSessionCallback's emitter. A success
 * with a body is emitted once and then completes, and any other outcome ends the stream with
 * onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class NewsBookmarkResponseHandler(
    val callback: BookmarkSessionCallback
) : Consumer<Response<GetUserNewsBookmarkResponse>> {

    override fun accept(sessionEntity: Response<GetUserNewsBookmarkResponse>) {
        val emitter = callback.emitter
        // Both checks are needed, because a 2xx response with no body is reported as an error
        // rather than emitted.
        if (sessionEntity.isSuccessful)
            if (sessionEntity.body() != null) {
                // The Authorization header carries a token, so only its presence is logged
                Logger.logInfo("My headers --> " + (sessionEntity.headers()["Authorization"] != null))
                emitter.onNext(sessionEntity)
                emitter.onComplete()
            } else
                emitter.onError(UnknownError())
        else {
            // For a non-2xx code, the error body is read as QuariLiaError; e may be null, so the
            // message passed on may be null.
            val e = callback.source.restApi.parseErrorResponse(
                sessionEntity.code(),
                sessionEntity.errorBody(),
                QuariLiaError::class.java, BookmarkErrorConverter(this)
            )
            emitter.onError(ErrorFactory.createException(sessionEntity.code(), e?.message))
        }
    }
}
