/*
 * Reads an error response body into the requested ErrorResponse class with the gson instance
 * reached through the consumer's handler and source; a null body throws NullPointerException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import okhttp3.ResponseBody

internal class MarketCloseErrorParser(
    private val consumer: MarketCloseSuccessConsumer
) : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse {

    override fun invoke(errorBody: ResponseBody?, classType: Class<ErrorResponse>): ErrorResponse {
        return consumer.handler.source.api.gson.fromJson(errorBody!!.charStream(), classType)
    }
}
