/*
 * Parses a square-off error body into a QuariLiaError with the api's Gson;
 * SquareOffResponseHandler supplies this parser to parseErrorResponse.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class SquareOffErrorParser(private val handler: SquareOffResponseHandler):(ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

    override fun invoke(response: ResponseBody?, clazz: Class<QuariLiaError>): QuariLiaError {
        // The !! requires a non-null body and throws NullPointerException otherwise.
        return handler.lambda.parent.api.gson.fromJson(response!!.charStream(), clazz)
    }


}
