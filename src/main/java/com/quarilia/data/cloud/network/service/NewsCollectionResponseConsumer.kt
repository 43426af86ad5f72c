package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsCollectionResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class NewsCollectionResponseConsumer(
    val callback: NewsCollectionSessionCallback
) : Consumer<Response<NewsCollectionResponse>> {

    @Throws(Exception::class)
    override fun accept(response: Response<NewsCollectionResponse>) {
        // Only a 2xx status with a non-null body emits a value; a 2xx with no body ends the stream
        // with an error instead.
        if (response.isSuccessful) {
            // success response
            if (response.body() != null) {
                // the token itself is not logged, only whether it is present
                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "***" })
                // onNext must precede onComplete, because emissions after completion are dropped;
                // the stream carries exactly one response page.
                callback.emitter.onNext(response)
                callback.emitter.onComplete()
            } else {
                callback.emitter.onError(UnknownError())
            }
        } else {
            // error response
            val errorResponse = callback.source.restApi.parseErrorResponse(
                code = response.code(),
                responseBody = response.errorBody(),
                input = QuariLiaError::class.java,
                myFunction = NewsCollectionErrorParser(this)
            )

            // QuariLiaError holds its message directly, so a null parse result passes a null
            // message alongside the HTTP code.
            callback.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message
                )
            )
        }
    }
}
