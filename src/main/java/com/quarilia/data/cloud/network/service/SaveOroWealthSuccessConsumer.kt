/*
 * Handles the HTTP response of a call that saves OroWealth user details and writes the outcome to
 * the emitter held by the given HoldingsUpdateCallback. It keeps no emitter of its own and reads
 * both the emitter and restApiImp through that callback, so the callback must carry them before
 * accept runs. A 2xx with a body is emitted and then completed, and a 2xx with no body emits
 * UnknownError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class SaveOroWealthSuccessConsumer(private val callback: HoldingsUpdateCallback) : Consumer<Response<SaveOroWealthUserDetailsResponse>> {

    override fun accept(response: Response<SaveOroWealthUserDetailsResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                callback.emitter.onNext(response)
                callback.emitter.onComplete()
            } else {
                callback.emitter.onError(UnknownError())
            }
        } else {
            // Unlike the QuariLiaError handlers, the error body parses as ErrorResponse, and the
            // message is read from its nested text field.
            val errorResponse = callback.restApiImp.parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java) { body, classType -> callback.restApiImp.gson.fromJson(body!!.charStream(), classType) }
            // If parsing gives null or the nested message is missing, createException receives a
            // null message.
            callback.emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message?.text))
        }
    }

}
