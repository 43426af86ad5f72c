/*
 * Turns a completed market-list response into emitter events. A 2xx response with a body is
 * emitted and then completed, and any other response ends in onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class MarketAllSuccessConsumer(
        val authAction: MarketAllAuthAction) : Consumer<Response<ArrayList<MFMarketAllResponse>>> {

    override fun accept(sessionEntity: Response<ArrayList<MFMarketAllResponse>>) {
        // Retrofit treats 200 to 299 as success, so a 404 skips to the error-body branch.
        if (sessionEntity.isSuccessful) {
            // A 204 reply has no body and fails with UnknownError.
            if (sessionEntity.body() != null) {
                authAction.emitter.onNext(sessionEntity)
                authAction.emitter.onComplete()
            } else {
                authAction.emitter.onError(UnknownError())
            }
        } else {
            // For a non-success status, the error body is parsed as QuariLiaError. Its message
            // may be null and is passed on as null.
            val error = authAction.observable.api.parseErrorResponse(
                    code = sessionEntity.code(),
                    responseBody = sessionEntity.errorBody(),
                    input = QuariLiaError::class.java,
                    myFunction = MarketAllErrorParser(this))
            // The status code and the possibly null message go to ErrorFactory to build the
            // exception.
            authAction.emitter.onError(
                    ErrorFactory.createException(sessionEntity.code(), error?.message))
        }
    }

}
