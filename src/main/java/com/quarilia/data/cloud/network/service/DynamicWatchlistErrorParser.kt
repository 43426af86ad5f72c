/*
 * Turns an error response body into a QuariLiaError by streaming its characters through the Gson
 * instance reached via handler, request, onSubscribe and restApi.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class DynamicWatchlistErrorParser(private val handler: DynamicWatchlistResponseHandler) :
    Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // The !! makes a null error body throw NullPointerException before Gson reads anything.
        return handler.request.onSubscribe.restApi.gson.fromJson(
            errorBody!!.charStream(),
            classType
        )
    }

}
