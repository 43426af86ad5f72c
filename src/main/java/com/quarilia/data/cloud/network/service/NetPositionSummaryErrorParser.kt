/*
 * Reads a stock-summary error body as QuariLiaError using the API's Gson, reached through the
 * owning success consumer.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class NetPositionSummaryErrorParser(
        private val successConsumer: NetPositionSummarySuccessConsumer) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // p1 must not be null here.
        return successConsumer.authAction.observable.api.gson.
                fromJson<QuariLiaError>(p1!!.charStream(), classType)
    }
}
