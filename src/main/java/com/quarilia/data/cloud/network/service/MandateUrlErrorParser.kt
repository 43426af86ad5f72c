/*
 * Reads a failed mandate-URL response body as JSON into the given error class, using the Gson
 * instance held by RestApiImp. The body must be non-null, or the !! assertion throws.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class MandateUrlErrorParser(private val imp: RestApiImp) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError = imp.gson.fromJson<QuariLiaError>(p1!!.charStream(), classType)
}
