/*
 * Decodes an error response body into QuariLiaError with RestApiImp's Gson, in the same function
 * shape that parseErrorResponse accepts.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class ResponseErrorParser(
    private val imp: RestApiImp
) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        val gson = imp.getGson()
        // Expects a non-null body.
        return gson.fromJson(body!!.charStream(), classType)
    }

}
