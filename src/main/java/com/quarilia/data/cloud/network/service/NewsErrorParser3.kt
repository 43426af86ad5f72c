package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

/**
 * Reads a non-2xx error body into QuariLiaError using the api's Gson.
 */
internal class NewsErrorParser3(private val consumer: NewsSuccessConsumer) :
        (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    /**
     * The body must be non-null; a null body throws here.
     */
    override fun invoke(responseBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError = consumer.action.single.api.gson.fromJson(responseBody!!.charStream(), classType)
}
