/*
 * Sends a portfolio holdings update for one portfolio, token and user once a subscriber
 * subscribes, after a connectivity check. The only emission this class makes itself is onError.
 * Handling of a received response is delegated to a success consumer that is given the emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * All three values are nullable and are copied into the request as they are, including nulls.
 */
internal class HoldingsUpdateEmitter(
    private val restApiImp: RestApiImp,
    private val portfolioId: Int?,
    private val token: String?,
    private val userId: Int?
) : ObservableOnSubscribe<Response<SaveOroWealthUserDetailsResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>) {

        restApiImp.checkInternetConnection { isConnected ->
            if (!isConnected) {

                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            val request= UpdateOroHoldingsRequest()

            request.portfolioId = portfolioId
            request.token = token
            request.userId = userId
            // The emitter goes into HoldingsUpdateCallback, so any onNext or onComplete for a
            // received response must come from there. Only call failures are handled inline.
            restApiImp.executeCall(
                restApiImp.oroM2mService.updatePortfolioHoldings(request), SaveOroWealthSuccessConsumer(HoldingsUpdateCallback(restApiImp, emitter)),
                { e ->
                    val error = restApiImp.translateError(e)
                    emitter.onError(error)
                })

        }
    }
}
