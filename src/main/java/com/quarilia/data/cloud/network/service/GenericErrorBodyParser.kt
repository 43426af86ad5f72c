/*
 * Deserializes an HTTP error body into a QuariLiaError with the Gson instance reached through the
 * handler. The body passed in must be non-null.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class GenericErrorBodyParser(private val handler: DeleteWatchListResponseHandler) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return handler.sessionCheck.source.api.getGson().fromJson(body!!.charStream(), classType)
    }
}
