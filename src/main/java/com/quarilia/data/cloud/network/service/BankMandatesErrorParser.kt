/*
 * Reads a failed bank mandates response body as JSON into the given class, using the Gson that the
 * handler reaches through its session check and source.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class BankMandatesErrorParser(private val handler: BankMandatesResponseHandler) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // The body must be non-null, because the !! throws NullPointerException before Gson reads
        // anything.
        return handler.sessionCheck.source.api.getGson().fromJson(body!!.charStream(), classType)
    }
}
