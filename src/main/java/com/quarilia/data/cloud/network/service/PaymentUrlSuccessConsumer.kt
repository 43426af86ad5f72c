/*
 * Settles the payment URL emitter from a finished response, which carries one
 * GetPaymentUrlResponse rather than a list. A 2xx response with a body is emitted and completed; a
 * 2xx response with a null body fails with UnknownError. Other statuses go through
 * PaymentUrlErrorParser into QuariLiaError, and ErrorFactory turns the code and message into the
 * error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class PaymentUrlSuccessConsumer(val action: PaymentUrlAction) : Consumer<Response<GetPaymentUrlResponse>> {
    override fun accept(response: Response<GetPaymentUrlResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Only the presence of the Authorization header is logged.
                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                action.emitter.onNext(response)
                action.emitter.onComplete()
            } else {
                action.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse = action.single.api.parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, PaymentUrlErrorParser(this))
            // The message may be null when parsing gave no errorResponse.
            action.emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
        }
    }
}
