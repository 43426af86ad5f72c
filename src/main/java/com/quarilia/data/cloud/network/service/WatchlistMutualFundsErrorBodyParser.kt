/*
 * Reads a watchlist mutual funds error body into a QuariLiaError with the Gson reached through
 * consumer.sessionCheck.observable.api. A null errorBody throws NullPointerException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class WatchlistMutualFundsErrorBodyParser(private val consumer: WatchlistMutualFundsResponseConsumer) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return consumer.sessionCheck.observable.api.gson.fromJson(
            errorBody!!.charStream(),
            classType
        )
    }
}
