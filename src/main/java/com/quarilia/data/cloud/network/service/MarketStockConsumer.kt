/*
 * Handles an already received market stock Response as an RxJava Consumer and forwards its result
 * to an emitter given at construction. Unlike the sources, it makes no connectivity check and
 * starts no call, so whoever invokes accept decides when it runs. A 2xx with a body is emitted and
 * the emitter completed. Any other response ends the stream with an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.MarketStockResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Holding the emitter ties each instance to one stream, so a new consumer is needed per
 * subscriber.
 */
class MarketStockConsumer(
    private val emitter: ObservableEmitter<Response<MarketStockResponse>>,
    private val restApi: RestApiImp
) : Consumer<Response<MarketStockResponse>> {

    override fun accept(response: Response<MarketStockResponse>) {
        if (response.isSuccessful()) {
            response.body()?.let {
                // Only the presence of the token is logged, never its value
                val authorization = response.headers().get("Authorization")
                Logger.logInfo("My headers --> " + if (authorization != null) "Authorization: ***" else "no Authorization")

                emitter.onNext(response)
                emitter.onComplete()

            } ?: run {
                // A successful status with a null body still ends the stream in error.
                emitter.onError(UnknownError())
            }
        } else {
            // Failure bodies are parsed as QuariLiaError, and the code plus a possibly null
            // message build the exception.
            val errorResponse = restApi.parseErrorResponse(
                response.code(), response.errorBody(), QuariLiaError::class.java
            ) { responseBody, classType -> restApi.gson.fromJson(responseBody!!.charStream(), classType) }

            emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message
                )
            )
        }
    }
}
