/*
 * Deserializes a bookmark error body into QuariLiaError with restApi's Gson, reached through
 * handler, callback and source; the !! requires a non-null body.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class BookmarkErrorConverter(
    val handler: NewsBookmarkResponseHandler
) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

    override fun invoke(value: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return handler.callback.source.restApi.gson.fromJson(value!!.charStream(), classType)
    }
}
