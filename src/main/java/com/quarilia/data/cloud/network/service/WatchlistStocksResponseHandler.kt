/*
 * Settles the watchlist stocks call on the gate's emitter. A successful response with a body is
 * logged, emitted and then completed. A successful response with no body ends in UnknownError. Any
 * other status code is parsed with WatchlistStocksErrorBodyParser and becomes an exception from
 * ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import android.util.Log
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class WatchlistStocksResponseHandler(
    val gate: WatchlistStocksSessionGate
) : Consumer<Response<ArrayList<GetWatchlistStocksResponse>>> {

    override fun accept(sessionEntity: Response<ArrayList<GetWatchlistStocksResponse>>) {
        if (sessionEntity.isSuccessful) {
            if (sessionEntity.body() != null) {
                Logger.logInfo("My headers --> [redacted]")
                // logs the supplier object itself, not the header value
                Log.e("header authorization", "" + WatchlistAuthHeaderSupplier(sessionEntity))
                gate.emitter.onNext(sessionEntity)
                gate.emitter.onComplete()
            } else gate.emitter.onError(UnknownError())
        } else {
            val quariLiaError = gate.source.imp.parseErrorResponse(
                sessionEntity.code(),
                sessionEntity.errorBody(),
                QuariLiaError::class.java,
                WatchlistStocksErrorBodyParser(this)
            )
            // Unlike the other response handlers, this one passes a third argument, true, to
            // createException along with the code and the parsed message, which may be null.
            gate.emitter.onError(
                ErrorFactory.createException(
                    sessionEntity.code(), quariLiaError?.message, true
                )
            )
        }
    }
}
