/*
 * Parses a market-list error body into QuariLiaError with the API's Gson, reached through the
 * success consumer that created it.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class MarketAllErrorParser(
        private val successConsumer: MarketAllSuccessConsumer) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // The body must be non-null here.
        return successConsumer.authAction.observable.api.gson.
                fromJson<QuariLiaError>(p1!!.charStream(), classType)
    }
}
