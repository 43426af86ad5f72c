/*
 * Settles the financials stream from an HTTP reply. A success status with a body is emitted and
 * the stream completes. A success status without a body fails with UnknownError. Any other status
 * has its error body parsed through FinancialsErrorParser, and the result is turned into an
 * ErrorFactory exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class FinancialsSuccessConsumer(
    val handler: FinancialsAuthHandler
) : Consumer<Response<StockFinancialResponse>> {

    override fun accept(response: Response<StockFinancialResponse>) {
        // isSuccessful covers codes 200 to 299; a 204 reply passes it, but Retrofit gives it a
        // null body, so it ends in UnknownError.
        if (response.isSuccessful) {
            // If success
            if (response.body() != null) {
                // If body is not null
                handler.emitter.onNext(response)
                // onComplete must come after onNext, because the emitter drops any item sent after
                // completion.
                handler.emitter.onComplete()
            } else {
                // If body is null
                handler.emitter.onError(UnknownError())
            }
        } else {
            // If error
            with(response) {
                val errorParser = FinancialsErrorParser(this@FinancialsSuccessConsumer)

                // Non-success bodies are parsed as QuariLiaError. A null result leaves
                // createException with only the status code.
                val error = handler.source.api.parseErrorResponse<QuariLiaError>(
                    code(),
                    errorBody(),
                    QuariLiaError::class.java,
                    errorParser
                )

                // The status code is always passed, so callers can still tell failures apart when
                // no message is parsed.
                handler.emitter.onError(
                    ErrorFactory.createException(
                        code(),
                        error?.message
                    )
                )
            }
        }
    }
}
