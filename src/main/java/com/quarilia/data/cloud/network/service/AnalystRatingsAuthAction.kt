/*
 * Fetches analyst ratings after the connectivity check. A false hasInternet fails the emitter with
 * NoInternetException. Otherwise the source's ticker builds the getAnalystRatings call, and
 * executeCall runs it with consumers that report back through this action's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class AnalystRatingsAuthAction(
    val source: AnalystRatingsSource,
    val emitter: ObservableEmitter<Response<AnalystRatingsResponse>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternet: Boolean) {
        if (!hasInternet) {
            emitter.onError(NoInternetException())
            return
        }

        val api = source.api
        // The ticker is nullable and is passed on unchanged.
        val call = api.orderService.getAnalystRatings(source.ticker)

        api.executeCall(
            call,
            AnalystRatingsSuccessConsumer(this),
            AnalystRatingsErrorConsumer(this)
        )
    }
}
