/*
 * Handles a finished Indices call and ends the stream with exactly one terminal event. A 2xx
 * response with a body is emitted once and then completes. A 2xx response without a body fails
 * with UnknownError. Any other status fails with an exception built by ErrorFactory from the
 * status code and the message parsed from the error body.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

class IndicesResponseConsumer(val sessionCheck: IndicesSessionCheck) : Consumer<Response<ArrayList<IndicesReturnResponseItem>>> {
    override fun accept(response: Response<ArrayList<IndicesReturnResponseItem>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: [redacted]")
                // The response is emitted before onComplete because an emitter drops items that
                // arrive after it has completed.
                sessionCheck.emitter.onNext(response)
                sessionCheck.emitter.onComplete()
            } else {
                sessionCheck.emitter.onError(UnknownError())
            }
        } else {
            // For a non-2xx status the error body is parsed as QuariLiaError; if that yields
            // null, the exception gets a null message.
            val parser = ApiRequestErrorParser(this)
            val e = sessionCheck.observable.api.parseErrorResponse(response.code(), response.errorBody(),
                QuariLiaError::class.java, parser)

            sessionCheck.emitter.onError(ErrorFactory.createException(response.code(), e?.message))
        }
    }
}
