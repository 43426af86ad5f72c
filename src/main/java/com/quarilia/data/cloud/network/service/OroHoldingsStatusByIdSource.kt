/*
 * Requests the holdings transaction status for a portfolio and user as an RxJava source. Each
 * subscription checks connectivity through restApi. If connected, it builds a
 * FetchOroHoldingsStatusRequest, sends it through oroM2mService.fetchTransactionStatus and passes
 * the result to the emitter. A successful response with a body is emitted as a list wrapped in
 * Response and then completed. A null body, an HTTP error, a call failure or a missing connection
 * ends the stream with onError. HTTP error bodies are parsed as ErrorResponse.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Both ids are nullable and are copied into the request as they are.
 */
class OroHoldingsStatusByIdSource(
    private val restApi: RestApiImp,
    private val portfolioId: Int?,
    private val userId: Int?
) :
    ObservableOnSubscribe<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<FetchOroHoldingsStatusResponse>>>) {
        restApi.checkInternetConnection {
            if (it) {
                // A new request object is built inside the connected branch, so nothing is
                // allocated when offline and no request is shared between subscriptions.
                val request: FetchOroHoldingsStatusRequest = FetchOroHoldingsStatusRequest()
                request.portfolioId = portfolioId
                request.userId = userId
                restApi.executeCall(restApi.oroM2mService.fetchTransactionStatus(request), {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            // Only report whether the token is set, never its value
                            Logger.logInfo("My headers --> Authorization ${if (it.headers().get("Authorization") != null) "present" else "absent"}")
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorBody = restApi.parseErrorResponse(it.code(),
                            it.errorBody(),
                            ErrorResponse::class.java) { body, classType ->
                            restApi.getGson().fromJson(body!!.charStream(), classType)
                        }
                        emitter.onError(ErrorFactory.createException(it.code(),
                            errorBody?.message?.text))
                    }
                }, {
                    emitter.onError(restApi.translateError(it))
                })
            } else {
                emitter.onError(NoInternetException())
            }
        }
    }
}
