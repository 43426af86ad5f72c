/*
 * Turns a finished checkout HTTP response into stream events. A 2xx status with a body becomes one
 * item followed by completion, while an empty body or a non-2xx status ends the stream with an
 * error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class CheckoutResponseConsumer(
    val callback: CheckoutSessionCallback
) : Consumer<Response<CheckoutResponse>> {

    @Throws(Exception::class)
    override fun accept(response: Response<CheckoutResponse>) {
        if (response.isSuccessful) {
            // success response
            if (response.body() != null) {
                // the token itself is not logged, only whether it is present
                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "***" })
                // onNext has to come before onComplete, because items emitted after completion are
                // dropped; this path emits a single item.
                callback.emitter.onNext(response)
                callback.emitter.onComplete()
            } else {
                // A successful status without a body counts as a failure, not an empty item.
                callback.emitter.onError(UnknownError())
            }
        } else {
            // error response
            val errorResponse = callback.source.restApi.parseErrorResponse(
                code = response.code(),
                responseBody = response.errorBody(),
                input = QuariLiaError::class.java,
                myFunction = CheckoutErrorParser(this)
            )

            // The HTTP code is always passed on, and the message is null whenever parsing yields
            // no QuariLiaError.
            callback.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message
                )
            )
        }
    }
}
