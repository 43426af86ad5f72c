/*
 * Settles the volume shockers emitter from a finished response. A 2xx response with a body emits
 * the response once and completes; a 2xx response with a null body fails with UnknownError. Any
 * other status has its error body read into QuariLiaError by VolumeShockersErrorParser, and
 * ErrorFactory builds the exception from the code and message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class VolumeShockersSuccessConsumer(val action: VolumeShockersAction) : Consumer<Response<ArrayList<VolumeShockerResponse>>> {
    override fun accept(response: Response<ArrayList<VolumeShockerResponse>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Logs whether an Authorization header exists, without its value.
                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                action.emitter.onNext(response)
                action.emitter.onComplete()
            } else {
                action.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse = action.single.api.parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, VolumeShockersErrorParser(this))
            // A null errorResponse leaves the message null for ErrorFactory.
            action.emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
        }
    }
}
