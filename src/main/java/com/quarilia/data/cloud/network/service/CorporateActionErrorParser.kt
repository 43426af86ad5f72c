/*
 * Deserialises a failed corporate actions response body into the requested class with the api's
 * Gson, which it reaches through the handler's fetcher and source.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class CorporateActionErrorParser(private val handler: CorporateActionResponseHandler) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // A null body throws NullPointerException at the !! before any parsing happens.
        return handler.fetcher.source.api.getGson().fromJson(body!!.charStream(), classType)
    }
}
