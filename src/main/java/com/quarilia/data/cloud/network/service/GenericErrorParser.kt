/*
 * Turns an error response body into a QuariLiaError by reading its character stream with the Gson
 * instance reached through handler.api; a null body throws.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class GenericErrorParser(
    private val handler: NewsSectionResponseHandler
) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(h: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return handler.api.gson.fromJson(h!!.charStream(), classType)
    }
}
