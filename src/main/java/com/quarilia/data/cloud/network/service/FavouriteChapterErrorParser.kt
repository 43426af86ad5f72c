/*
 * Parses the error body of a failed favourite-chapter response into a QuariLiaError with the Gson
 * reached through handler.gate.source.restApiImp.
 */
package com.quarilia.data.cloud.network.service

import com.google.gson.Gson
import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

// Deserializes an error body into a QuariLiaError.
internal class FavouriteChapterErrorParser(
    private val handler: FavouriteChapterResponseHandler,
) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        val gson: Gson = handler.gate.source.restApiImp.gson
        // The body must be non-null; otherwise the !! throws NullPointerException.
        return gson.fromJson(body!!.charStream(), classType)
    }
}
