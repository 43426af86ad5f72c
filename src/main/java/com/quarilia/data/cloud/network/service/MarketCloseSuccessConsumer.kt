/*
 * Settles the market-status stream from an HTTP reply. A success status with a body is emitted and
 * the stream completes. A success status without a body fails with UnknownError. Any other status
 * has its error body parsed as ErrorResponse, and the parsed message's text becomes part of an
 * ErrorFactory exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.market.MarketCloseResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class MarketCloseSuccessConsumer(
    val handler: MarketCloseAuthHandler
) : Consumer<Response<MarketCloseResponse>> {

    override fun accept(response: Response<MarketCloseResponse>) {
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
                val errorParser = MarketCloseErrorParser(this@MarketCloseSuccessConsumer)

                // Unlike the sources that use QuariLiaError, the error body here is parsed as
                // ErrorResponse.
                val error = handler.source.api.parseErrorResponse<ErrorResponse>(
                    code(),
                    errorBody(),
                    ErrorResponse::class.java,
                    errorParser
                )

                // The text sits one level deeper, inside message; if either the parsed error or
                // its message is null, createException gets a null text.
                handler.emitter.onError(
                    ErrorFactory.createException(
                        code(),
                        error?.message?.text
                    )
                )
            }
        }
    }
}
