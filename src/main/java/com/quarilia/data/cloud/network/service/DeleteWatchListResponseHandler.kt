/*
 * Settles the delete-watchlist emitter from a finished response, and every path sends one terminal
 * signal. A 2xx response with a body is emitted and then completed. A 2xx response with an empty
 * body fails with UnknownError. A non-2xx status is parsed into a QuariLiaError and passed on as
 * the exception ErrorFactory builds from the code and message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class DeleteWatchListResponseHandler(val sessionCheck: DeleteWatchListSessionCheck) : Consumer<Response<DeleteWatchListResponse>> {
    override fun accept(response: Response<DeleteWatchListResponse>) {
        if (response.isSuccessful){
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: <redacted>")
                sessionCheck.emitter.onNext(response)
                sessionCheck.emitter.onComplete()
            } else {
                sendUnknownError()
            }
        }else{
            // Unlike the other handlers here, this one passes GenericErrorBodyParser, constructed
            // with this handler, as the body parser.
            val error = sessionCheck.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                GenericErrorBodyParser(this)
            )
            sessionCheck.emitter.onError(ErrorFactory.createException(response.code(), error?.message))
        }
    }

    private fun sendUnknownError() {
        sessionCheck.emitter.onError(UnknownError())
    }
}
