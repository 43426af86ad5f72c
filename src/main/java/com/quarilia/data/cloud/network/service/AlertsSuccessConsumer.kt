/*
 * Settles the alerts emitter from a finished response. A 2xx response with a body is emitted once
 * and the stream completes; a 2xx response with a null body fails with UnknownError. Any other
 * status has its error body parsed into QuariLiaError, so ErrorFactory can build an exception from
 * the status code and message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.GetAlertsResponseItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class AlertsSuccessConsumer(val action: AlertsAction) : Consumer<Response<ArrayList<GetAlertsResponseItem>>> {
    override fun accept(response: Response<ArrayList<GetAlertsResponseItem>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Logs only whether an Authorization header came back, never its value.
                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                action.emitter.onNext(response)
                action.emitter.onComplete()
            } else {
                action.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse = action.single.api.parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, AlertsErrorParser(this))
            // errorResponse is nullable here, so the message handed to ErrorFactory may be null.
            action.emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
        }
    }
}
