/*
 * Runs after the connection check. On false, the subscriber gets NoInternetException and no
 * request is sent. On true, it asks portfolioService for the price shocker call with the source's
 * values and runs it through executeCall, with handlers bound to this gate.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.market.PriceShockerResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class PriceShockerSessionGate(
    val source: PriceShockerSource,
    val emitter: ObservableEmitter<Response<ArrayList<PriceShockerResponse>>>
) : (Boolean) -> Unit {

    fun onSessionChecked(isAuthenticated: Boolean) {
        if (!isAuthenticated) {
            emitter.onError(NoInternetException()); return
        }
        val imp = source.imp
        // portfolioId, clientId and isArchived are nullable and are passed on unchanged.
        val call = imp.portfolioService.getPriceShockers(source.portfolioId, source.clientId, source.isArchived)
        imp.executeCall(call, PriceShockerResponseHandler(this), PriceShockerErrorHandler(this))
    }

    override fun invoke(isAuthenticated: Boolean) {
        onSessionChecked(isAuthenticated)
    }
}
