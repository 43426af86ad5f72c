/*
 * Reads a checkout error body as QuariLiaError with restApi's Gson, reached through the consumer
 * chain. parseErrorResponse calls it, and a null body makes the !! throw.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class CheckoutErrorParser(private val consumer: CheckoutResponseConsumer) :
    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(errorResponse: ResponseBody?, target: Class<QuariLiaError>): QuariLiaError {
        return consumer.callback.source.restApi.gson.fromJson(errorResponse!!.charStream(), target)
    }
}
