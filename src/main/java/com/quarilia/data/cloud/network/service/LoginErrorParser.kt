/*
 * Reads a failed reply's error body as JSON into ErrorResponse using the shared gson; a null body
 * throws NullPointerException at the non-null assertion.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import okhttp3.ResponseBody

internal class LoginErrorParser(private val consumer : LoginResultConsumer)
    : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse {
    override fun invoke(errorBody: ResponseBody?, classType: Class<ErrorResponse>): ErrorResponse {
        return consumer.authStep.source.restApi.gson.fromJson(errorBody!!.charStream(), classType)
    }
}
