/*
 * Converts a finished update response into emitter events. A 2xx response with a QuariLiaError
 * body is emitted and completed, and anything else fails the emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class UpdatePortfolioSuccessConsumer(
        val authAction: UpdatePortfolioAuthAction) : Consumer<Response<QuariLiaError>> {

    override fun accept(sessionEntity: Response<QuariLiaError>) {
        // Statuses 200 to 299 count as success; a 400 goes to error-body parsing.
        if (sessionEntity.isSuccessful) {
            // A 2xx reply with no body, such as 204, ends in UnknownError.
            if (sessionEntity.body() != null) {
                authAction.emitter.onNext(sessionEntity)
                authAction.emitter.onComplete()
            } else {
                authAction.emitter.onError(UnknownError())
            }
        } else {
            // For a non-success status, the error body is parsed as QuariLiaError. A null message
            // is passed on as null.
            val error = authAction.observable.api.parseErrorResponse(
                    code = sessionEntity.code(),
                    responseBody = sessionEntity.errorBody(),
                    input = QuariLiaError::class.java,
                    myFunction = UpdatePortfolioErrorParser(this))
            // The code and the possibly null parsed message are handed to ErrorFactory.
            authAction.emitter.onError(
                    ErrorFactory.createException(sessionEntity.code(), error?.message))
        }
    }

}
