/*
 * Reads an error response body as a character stream and deserializes it with imp.gson into the
 * requested ErrorResponse class. A null body throws at the double-bang.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import okhttp3.ResponseBody

internal class GenerateOtpMobileErrorParser(private val imp: RestApiImp) : Function2<ResponseBody?, Class<ErrorResponse>, ErrorResponse> {
    override fun invoke(originalError: ResponseBody?, responseClass: Class<ErrorResponse>): ErrorResponse {
        return imp.gson.fromJson<ErrorResponse>(originalError!!.charStream(), responseClass)
    }
}
