/*
 * Asks the order service for the holding status of one portfolio and user, wrapped as an RxJava
 * ObservableOnSubscribe. On subscribe, connectivity is checked first. When online, a
 * FetchPriroViaHoldingStatusRequest is filled from the two constructor ids and passed to
 * restApi.executeCall. The success path emits the list response once and completes, while an empty
 * body, an HTTP error or a thrown failure reaches onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

class PriroViaHoldingStatusSource(private val restApi: RestApiImp,
                                   private val portfolioId: Int,
                                   private val userId: Int) : ObservableOnSubscribe<Response<ArrayList<FetchPriroViaHoldingStatusResponse>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<FetchPriroViaHoldingStatusResponse>>>) {
        restApi.checkInternetConnection { isInternet ->
            if (!isInternet) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            // The request is built only after the offline check, so no object is created when
            // there is no connection.
            val request = FetchPriroViaHoldingStatusRequest()
            request.portfolioId = portfolioId
            request.userId = userId

            restApi.executeCall(restApi.orderService.fetchPriroViaHoldingStatus(request), Consumer {
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: ${it.headers().get("Authorization") != null}")
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Error bodies from this endpoint are read as BuySellResponse, not
                    // QuariLiaError. Only its message reaches ErrorFactory, and it is null when
                    // nothing is parsed.
                    val error = restApi.parseErrorResponse(it.code(), it.errorBody(), BuySellResponse::class.java) { body, classType ->
                        restApi.getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                }
            }, Consumer {
                // Throwables from executeCall's failure path are translated by restApi before
                // reaching the subscriber.
                emitter.onError(restApi.translateError(it))
            })
        }
    }
}
