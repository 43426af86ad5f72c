/*
 * Decodes a failed login response body as JSON into ErrorResponse with RestApiImp's Gson. The body
 * must be non-null, or the !! assertion throws.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import okhttp3.ResponseBody

internal class OldLoginErrorParser(private val imp: RestApiImp) : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse {
    override fun invoke(p1: ResponseBody?, classType: Class<ErrorResponse>): ErrorResponse = imp.gson.fromJson<ErrorResponse>(p1!!.charStream(), classType)
}
