/*
 * Turns an error body into a QuariLiaError using the Gson reached through the observer's callback
 * chain; a null body fails the non-null assertion.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class GenieErrorBodyParser(val consumer: LibraryByIdResponseObserver) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError  {
    override fun invoke(errorBody: ResponseBody?, type: Class<QuariLiaError>): QuariLiaError {
       return consumer.authCallback.observable.imp.gson.fromJson(errorBody!!.charStream(), type)
    }

}
