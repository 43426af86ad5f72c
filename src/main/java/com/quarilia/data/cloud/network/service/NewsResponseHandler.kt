/*
 * Maps a news response onto the emitter. A successful response with a body gives onNext and then
 * onComplete. A successful response with a null body gives UnknownError. An unsuccessful status is
 * parsed through NewsErrorParser into a QuariLiaError, and its message is combined with the status
 * code by ErrorFactory into the emitted exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class NewsResponseHandler(val request: NewsSessionCallback) :
    Consumer<Response<ArrayList<NewsItem>>> {
    override fun accept(homeResponse: Response<ArrayList<NewsItem>>) {
        if (homeResponse.isSuccessful) {
            if (homeResponse.body() != null) {
                // The Authorization header carries a credential, so only its presence is logged
                Logger.logInfo("My headers --> Authorization ${if (homeResponse.headers()["Authorization"] != null) "present" else "absent"}")
                request.emitter.onNext(homeResponse)
                // Completing right after the single onNext makes the Observable finish after one
                // news page; events sent after completion would be dropped.
                request.emitter.onComplete()
            } else {
                request.emitter.onError(UnknownError())
            }
        } else {
            //Error
            val onProductsErrorParser = NewsErrorParser(this)
            val error: QuariLiaError? = request.onSubscribe.restApi.parseErrorResponse(
                homeResponse.code(),
                homeResponse.errorBody(),
                QuariLiaError::class.java,
                onProductsErrorParser
            )
            request.emitter.onError(
                ErrorFactory.createException(
                    homeResponse.code(),
                    error?.message
                )
            )
        }
    }
}
