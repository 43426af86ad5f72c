/*
 * Turns the error body of a failed home mobile login response into an ErrorResponse by streaming
 * its characters into the Gson instance reached through the consumer's gate, source and rest API.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import okhttp3.ResponseBody

internal class HomeMobileLoginErrorParser(private val consumer1: HomeMobileLoginResponseConsumer) :
    Function2<ResponseBody?, Class<ErrorResponse>, ErrorResponse> {
    override fun invoke(errorBody: ResponseBody?, classType: Class<ErrorResponse>): ErrorResponse {
        val json = errorBody!!.charStream();
        val errorResponse: ErrorResponse =
            consumer1.gate.source.restApi.gson.fromJson(json, classType);
        return errorResponse;
    }
}
