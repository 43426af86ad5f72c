/*
 * Parses a failed response's error body into a QuariLiaError with the Gson instance reached
 * through handler.gate.source.imp.
 */
package com.quarilia.data.cloud.network.service

import com.google.gson.Gson
import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

// Deserializes an error body into a QuariLiaError.
class ApiErrorBodyParser internal constructor(private val handler: ModuleListResponseHandler) :
    Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        val gson: Gson = handler.gate.source.imp.gson
        // The caller must pass a body; a null one throws NullPointerException at the !!.
        return gson.fromJson(body!!.charStream(), classType)
    }
}
