/*
 * Finishes a watchlist mutual funds request on the session check's emitter. A 2xx response with a
 * body is emitted and completed. A 2xx response without a body fails with UnknownError. Any other
 * status fails with an ErrorFactory exception built from the status code and the parsed error
 * message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

class WatchlistMutualFundsResponseConsumer(val sessionCheck: WatchlistMutualFundsSessionCheck) : Consumer<Response<ArrayList<GetWatchlistMutualFundResponse>>> {
    override fun accept(response: Response<ArrayList<GetWatchlistMutualFundResponse>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: [redacted]")
                sessionCheck.emitter.onNext(response)
                sessionCheck.emitter.onComplete()
            } else {
                sessionCheck.emitter.onError(UnknownError())
            }
        } else {
            val parser = WatchlistMutualFundsErrorBodyParser(this)
            // If parsing yields null, e?.message passes null as the message.
            val e = sessionCheck.observable.api.parseErrorResponse(response.code(), response.errorBody(),
                QuariLiaError::class.java, parser)

            // This consumer passes a third argument, true, to ErrorFactory.createException, unlike
            // the sibling consumers, which pass only the code and the message.
            sessionCheck.emitter.onError(ErrorFactory.createException(response.code(), e?.message, true))
        }
    }
}
