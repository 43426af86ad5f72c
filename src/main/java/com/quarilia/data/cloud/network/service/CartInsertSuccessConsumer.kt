package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Reads emitter and source through a CartInsertAction handler, in the same way as the other
 * success consumers.
 */
internal class CartInsertSuccessConsumer(
        val handler: CartInsertAction
) : Consumer<Response<CartInsertResponse>> {

    override fun accept(response: Response<CartInsertResponse>) {
        // A successful status with a null body is reported as java.lang.UnknownError, not passed
        // on.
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
                val errorParser = CartInsertErrorParser(this@CartInsertSuccessConsumer)

                // Error bodies are parsed as QuariLiaError, and its message feeds
                // createException. A null parse result gives a null message.
                val error = handler.source.restApi.parseErrorResponse<QuariLiaError>(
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
