/*
 * Fetches top gainers or losers through portfolioService.getTopGainersLoosers and feeds the
 * Retrofit response to an RxJava emitter. Subscribing runs the connection check, and when offline
 * it emits NoInternetException and sends nothing. Otherwise executeCall is given a response
 * consumer and a failure consumer. The response consumer emits and then completes for a 2xx with a
 * body, and ends with an error for an empty 2xx or any non-2xx code.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.market.TopGainersLooserResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * type, page and size are all nullable and reach getTopGainersLoosers unchanged, and nothing here
 * checks them or gives them defaults.
 */
internal class TopGainersObservable(private val restApiImp: RestApiImp,
                                    private val type: String?,
                                    private val page: Int?,
                                    private val size: Int?
) : ObservableOnSubscribe<Response<TopGainersLooserResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<TopGainersLooserResponse>>) {
        restApiImp.checkInternetConnection { isInternetConnected ->
            if (!isInternetConnected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val authResponseCall = restApiImp.portfolioService.getTopGainersLoosers(type, page, size)
            restApiImp.executeCall(authResponseCall, Consumer<Response<TopGainersLooserResponse>> {
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> " + it.headers().names())
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse = restApiImp.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> restApiImp.gson.fromJson(body!!.charStream(), classType) }
                    emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                }
            }, Consumer<Throwable> {
                // Exceptions thrown by the call itself, as opposed to HTTP error codes, arrive
                // here and are mapped by translateError before being emitted.
                emitter.onError(restApiImp.translateError(it))
            })
        }
    }

}
