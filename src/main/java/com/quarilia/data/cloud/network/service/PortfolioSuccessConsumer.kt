/*
 * Settles the portfolio-calculation stream from an HTTP reply. A success status with a body is
 * emitted and the stream completes. A success status without a body fails with UnknownError. Any
 * other status goes through PortfolioErrorParser into an ErrorFactory exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class PortfolioSuccessConsumer(
    val handler: PortfolioAuthHandler
) : Consumer<Response<PortfolioCalculationResponse>> {

    override fun accept(response: Response<PortfolioCalculationResponse>) {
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
                val errorParser = PortfolioErrorParser(this@PortfolioSuccessConsumer)

                val error = handler.source.api.parseErrorResponse<QuariLiaError>(
                    code(),
                    errorBody(),
                    QuariLiaError::class.java,
                    errorParser
                )

                // If parsing yields null, createException still gets the status code, with a null
                // message.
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
