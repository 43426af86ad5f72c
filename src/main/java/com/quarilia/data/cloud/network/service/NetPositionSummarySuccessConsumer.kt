/*
 * Maps a finished stock-summary response onto the emitter. A successful response with a body
 * becomes one item followed by completion, and every other case becomes an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class NetPositionSummarySuccessConsumer(
        val authAction: NetPositionSummaryAuthAction) : Consumer<Response<ArrayList<NetPositionStockSummaryResponse>>> {

    override fun accept(sessionEntity: Response<ArrayList<NetPositionStockSummaryResponse>>) {
        // Only codes 200 to 299 pass; for example, a 500 goes to the error-body parsing branch.
        if (sessionEntity.isSuccessful) {
            // A successful reply without a body, such as 204, is reported as UnknownError.
            if (sessionEntity.body() != null) {
                authAction.emitter.onNext(sessionEntity)
                authAction.emitter.onComplete()
            } else {
                authAction.emitter.onError(UnknownError())
            }
        } else {
            // For a non-success status, the error body is parsed as QuariLiaError. A null message
            // is passed on to the exception as null.
            val error = authAction.observable.api.parseErrorResponse(
                    code = sessionEntity.code(),
                    responseBody = sessionEntity.errorBody(),
                    input = QuariLiaError::class.java,
                    myFunction = NetPositionSummaryErrorParser(this))
            // ErrorFactory receives the status code and the parsed message, which is null when
            // parseErrorResponse returns null.
            authAction.emitter.onError(
                    ErrorFactory.createException(sessionEntity.code(), error?.message))
        }
    }

}
