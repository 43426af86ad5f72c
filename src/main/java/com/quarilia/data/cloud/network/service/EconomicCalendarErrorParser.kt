package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class EconomicCalendarErrorParser(private val consumer : EconomicCalendarResultConsumer)
    : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    /**
     * Assumes a non-null error body; a null body throws NullPointerException. The body stream is
     * parsed as JSON into QuariLiaError.
     */
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return consumer.authStep.source.restApi.gson.fromJson(errorBody!!.charStream(), classType)
    }
}
