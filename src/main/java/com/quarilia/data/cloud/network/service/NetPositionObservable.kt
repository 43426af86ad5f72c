/*
 * Requests the net position for one position value and relays the result to an RxJava emitter. It
 * follows the same flow as the other service observables here: a connection check, then
 * executeCall with a response consumer and a failure consumer. A 2xx response with a body is
 * emitted and then completed, while a 2xx with no body ends in UnknownError. A non-2xx code has
 * its body parsed as QuariLiaError and is passed to ErrorFactory along with its status code.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.NetPositionResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * position is passed unchanged to getNetPosition on quariLiaApi2, not on portfolioService.
 */
internal class NetPositionObservable(private val restApiImp: RestApiImp,
                                     private val position: Int
) : ObservableOnSubscribe<Response<NetPositionResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<NetPositionResponse>>) {
        restApiImp.checkInternetConnection { isInternetConnected ->
            if (!isInternetConnected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val authResponseCall = restApiImp.mutualFundPortfolioService.getNetPosition(position)
            restApiImp.executeCall(authResponseCall, Consumer<Response<NetPositionResponse>> {
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        // Only header names are logged, so header values such as tokens stay out
                        // of the log.
                        Logger.logInfo("My headers --> " + it.headers().names())
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse = restApiImp.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> restApiImp.gson.fromJson(body!!.charStream(), classType) }
                    // For example, a 401 reply becomes createException(401, parsed message), so
                    // both the status code and the server's message reach ErrorFactory.
                    emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                }
            }, Consumer<Throwable> {
                emitter.onError(restApiImp.translateError(it))
            })
        }
    }

}
