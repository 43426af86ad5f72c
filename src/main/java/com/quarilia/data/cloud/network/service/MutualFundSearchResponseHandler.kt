/*
 * Handles the response of a mutual fund search for the session held in callback. It emits through
 * the callback's emitter and reaches restApi through callback.source. A successful response with a
 * body is emitted and the stream is completed. Any other outcome ends the stream with onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundSearchResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class MutualFundSearchResponseHandler(val callback: MutualFundSearchSessionCallback) :
    Consumer<Response<ArrayList<MutualFundSearchResponse>>> {

    override fun accept(response: Response<ArrayList<MutualFundSearchResponse>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Only report whether the token is set, never its value
                Logger.logInfo("My headers --> Authorization ${if (response.headers().get("Authorization") != null) "present" else "absent"}")
                callback.emitter.onNext(response)
                callback.emitter.onComplete()
            } else {
                callback.emitter.onError(UnknownError())
            }
        } else {
            // Error bodies are read as QuariLiaError, so ErrorFactory gets the status code
            // together with its message, or null when parsing returns nothing.
            val errorBody = callback.source.restApi.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java
            ) { body, classType ->
                callback.source.restApi.getGson().fromJson(body!!.charStream(), classType)
            }
            callback.emitter.onError(ErrorFactory.createException(response.code(), errorBody?.message))
        }
    }
}
