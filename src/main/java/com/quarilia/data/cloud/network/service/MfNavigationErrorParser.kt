/*
 * Reads a failed mutual fund navigation response body as JSON into the given class, using the
 * api's Gson reached through the handler's session check and source.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class MfNavigationErrorParser(private val handler: MfNavigationResponseHandler) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // A null body throws NullPointerException at the !! before Gson runs.
        return handler.sessionCheck.source.api.getGson().fromJson(body!!.charStream(), classType)
    }
}
