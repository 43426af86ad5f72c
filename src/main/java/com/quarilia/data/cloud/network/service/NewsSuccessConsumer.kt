/*
 * Settles the news emitter from a finished response. A 2xx response with a body is emitted once,
 * then the stream completes; a 2xx response with a null body fails with UnknownError. Any other
 * status is parsed through NewsErrorParser3 into QuariLiaError and turned into an exception by
 * ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class NewsSuccessConsumer(val action: NewsAction) : Consumer<Response<ArrayList<NewsItem>>> {
    override fun accept(response: Response<ArrayList<NewsItem>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Records only whether an Authorization header is present, not its content.
                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                action.emitter.onNext(response)
                action.emitter.onComplete()
            } else {
                action.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse = action.single.api.parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, NewsErrorParser3(this))
            // A null errorResponse gives ErrorFactory a null message.
            action.emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
        }
    }
}
