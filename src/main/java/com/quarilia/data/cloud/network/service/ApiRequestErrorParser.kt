/*
 * Reads a failed Indices response's error body into a QuariLiaError with the Gson held by the api,
 * reached through the consumer, its session check and its observable.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class ApiRequestErrorParser(private val consumer: IndicesResponseConsumer) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // A null errorBody throws NullPointerException here.
        return consumer.sessionCheck.observable.api.gson.fromJson(
            errorBody!!.charStream(),
            classType
        )
    }
}
