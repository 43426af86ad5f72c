package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class KeyMetricsSuccessConsumer(
        val handler: KeyMetricsAuthHandler
) : Consumer<Response<StockKeyMetricsResponse>> {

    /**
     * A successful status with a null body still counts as an error, reported as
     * java.lang.UnknownError with no message.
     */
    override fun accept(response: Response<StockKeyMetricsResponse>) {
        if (response.isSuccessful) {
            // If success
            if (response.body() != null) {
                // If body is not null
                handler.emitter.onNext(response)
                handler.emitter.onComplete()
            } else {
                // If body is null
                handler.emitter.onError(UnknownError())
            }
        } else {
            // If error
            with(response) {
                // On a non-success status, the error body is parsed as QuariLiaError. If that
                // yields null, createException gets the status code and a null message.
                val errorParser = KeyMetricsErrorParser(this@KeyMetricsSuccessConsumer)

                val error = handler.source.api.parseErrorResponse<QuariLiaError>(
                    code(),
                    errorBody(),
                        QuariLiaError::class.java,
                    errorParser
                )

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
