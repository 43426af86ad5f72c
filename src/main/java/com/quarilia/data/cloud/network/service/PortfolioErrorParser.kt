/*
 * Reads an error response body into the requested QuariLiaError class with the gson instance
 * reached through the consumer's handler and source; a null body throws NullPointerException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class PortfolioErrorParser(
    private val consumer: PortfolioSuccessConsumer
) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return consumer.handler.source.api.gson.fromJson(errorBody!!.charStream(), classType)
    }
}
