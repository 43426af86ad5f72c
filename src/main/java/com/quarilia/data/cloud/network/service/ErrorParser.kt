/*
 * Decodes an error response body as JSON into the requested QuariLiaError class, using the
 * RestApiImp's Gson.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class ErrorParser(
    private val restApi: RestApiImp
) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

    override fun invoke(responseBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // Precondition: responseBody must be non-null, because the !! throws NullPointerException
        // on a null body.
        return restApi.getGson().fromJson(responseBody!!.charStream(), classType)
    }
}
