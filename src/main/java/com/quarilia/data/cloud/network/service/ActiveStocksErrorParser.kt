package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class ActiveStocksErrorParser(private val consumer : ActiveStocksResultConsumer)
    : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    /**
     * Reads the error body as JSON into QuariLiaError. A null body throws NullPointerException.
     */
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return consumer.authStep.source.restApi.gson.fromJson(errorBody!!.charStream(), classType)
    }
}
