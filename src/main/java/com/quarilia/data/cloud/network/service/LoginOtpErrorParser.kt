/*
 * Reads a login error body as ErrorResponse with restApi's Gson. parseErrorResponse calls it, and
 * the body must be non-null because of the !!.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import okhttp3.ResponseBody

class LoginOtpErrorParser(private val consumer: LoginOtpResponseConsumer) :
    (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse {
    override fun invoke(errorResponse: ResponseBody?, target: Class<ErrorResponse>): ErrorResponse {
        return consumer.callback.source.restApi.gson.fromJson(errorResponse!!.charStream(), target)
    }
}
