/*
 * Turns the HTTP response of the add-cash call into stream events. A successful response with a
 * body is emitted and then completed. A successful response without a body fails. Any other status
 * is parsed into a QuariLiaError, whose message ErrorFactory turns into the exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class AddCashInHandSuccessConsumer(private val imp: RestApiImp,
                              private val emitter: ObservableEmitter<Response<AddCashInHandResponse>>) : Consumer<Response<AddCashInHandResponse>> {
    override fun accept(t: Response<AddCashInHandResponse>) {
        if (t.isSuccessful) {
            if (t.body() != null) {
                // Logs only whether an Authorization header is present, never its value.
                Logger.logInfo("My headers --> " + (if (t.headers().get("Authorization") != null) "Authorization: <redacted>" else "null"))
                emitter.onNext(t)
                // onComplete comes after onNext, so subscribers see exactly one value followed by
                // the end of the stream.
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            val instance = AddCashInHandErrorParser(imp)
            val errorResponse = imp.parseErrorResponse<QuariLiaError>(t.code(), t.errorBody(), QuariLiaError::class.java, instance)
            // This call passes true as a third argument to createException, which the other
            // success consumers here do not. If parseErrorResponse returns null, the ?. call
            // passes a null message.
            emitter.onError(ErrorFactory.createException(t.code(), errorResponse?.message, true))
        }
    }
}
