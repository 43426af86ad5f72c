/*
 * Receives the connectivity result for one investment-horizon subscription. On true it issues the
 * parameterless getInvestmentHorizons call through executeCall, with a response consumer and an
 * error consumer that report through this emitter. On false it fails the stream with
 * NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

internal class InvestmentHorizonAuthCallback(val source: InvestmentHorizonSource,
                                             val emitter: ObservableEmitter<Response<ArrayList<InvestmentHorizonResponse>>>)
    : Function1<Boolean, Unit> {

    fun onInvestmentHorizonAuth(authorized: Boolean) {
        if (authorized) {
            source.api.executeCall(
                    source.api.orderService.getInvestmentHorizons(),
                    InvestmentHorizonResponseConsumer(this),
                    InvestmentHorizonErrorConsumer(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }

    /**
     * Makes this object usable as the Boolean callback that InvestmentHorizonSource hands to
     * checkInternetConnection.
     */
    override fun invoke(p1: Boolean) {
        onInvestmentHorizonAuth(p1)
    }

}
