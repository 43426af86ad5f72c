/*
 * Converts a finished transaction-report response into emitter events. A successful response with
 * a body is emitted and completed, while a null body or a non-2xx status becomes an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class PortfolioTransactionReportSuccessConsumer(
        val authAction: PortfolioTransactionReportAuthAction) : Consumer<Response<ArrayList<PortfolioTransactionReportResponse>>> {

    override fun accept(sessionEntity: Response<ArrayList<PortfolioTransactionReportResponse>>) {
        // Success means a status from 200 to 299; a 401, for example, is handled by the parsing
        // branch below.
        if (sessionEntity.isSuccessful) {
            // Emitting then completing delivers one Response item, with its headers and code
            // included.
            if (sessionEntity.body() != null) {
                authAction.emitter.onNext(sessionEntity)
                authAction.emitter.onComplete()
            } else {
                authAction.emitter.onError(UnknownError())
            }
        } else {
            // For a non-success status, the error body is parsed as QuariLiaError. Its message
            // may be null and stays null in the exception.
            val error = authAction.observable.api.parseErrorResponse(
                    code = sessionEntity.code(),
                    responseBody = sessionEntity.errorBody(),
                    input = QuariLiaError::class.java,
                    myFunction = PortfolioTransactionReportErrorParser(this))
            // The exception built by ErrorFactory carries the status code, for example 401, and
            // the parsed message.
            authAction.emitter.onError(
                    ErrorFactory.createException(sessionEntity.code(), error?.message))
        }
    }

}
