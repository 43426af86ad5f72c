/*
 * Turns the error body of a failed cancel-SIP response into a QuariLiaError by streaming its
 * characters into the Gson instance reached through the consumer's gate, source and rest API.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class CancelSipErrorParser(private val consumer1: CancelSipResponseConsumer) :
    Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        val json = errorBody!!.charStream();
        val errorResponse: QuariLiaError =
            consumer1.gate.source.restApi.gson.fromJson(json, classType);
        return errorResponse;
    }
}
