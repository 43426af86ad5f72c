/*
 * Turns the HTTP response of the checkout call into stream events. A successful response with a
 * body is emitted and then completed. A successful response without a body fails. Any other status
 * has its body parsed into a QuariLiaError, whose message goes to ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class CheckoutRCartSuccessConsumer(private val imp: RestApiImp,
                              private val emitter: ObservableEmitter<Response<CheckoutRCartResponse>>) : Consumer<Response<CheckoutRCartResponse>> {
    override fun accept(t: Response<CheckoutRCartResponse>) {
        if (t.isSuccessful) {
            if (t.body() != null) {
                // Logs only whether an Authorization header is present, never its value.
                Logger.logInfo("My headers --> " + (if (t.headers().get("Authorization") != null) "Authorization: <redacted>" else "null"))
                emitter.onNext(t)
                // onComplete comes after onNext, so each subscriber gets one value and then the
                // end of the stream.
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            val instance = CheckoutRCartErrorParser(imp)
            val errorResponse = imp.parseErrorResponse<QuariLiaError>(t.code(), t.errorBody(), QuariLiaError::class.java, instance)
            // Only the status code and the parsed message reach createException, with no third
            // argument. If parseErrorResponse returns null, the message is null.
            emitter.onError(ErrorFactory.createException(t.code(), errorResponse?.message))
        }
    }
}
