package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class MessageErrorBodyParser(
    private val handler: MessageResponseHandler
) : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
    /**
     * A null error body throws NullPointerException here instead of returning a QuariLiaError.
     */
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError = handler.gate.source.imp.gson.fromJson(errorBody!!.charStream(), classType)
}
