/*
 * Loads portfolio line-graph points by sending a PortfolioLineRequest through orderService and
 * forwards the outcome to an RxJava emitter. Subscribing first checks connectivity and, when
 * offline, emits NoInternetException without sending any request. Otherwise executeCall receives
 * two consumers. The first handles any HTTP response, emitting the list and completing only when
 * the code is 2xx and the body is non-null. The second receives thrown failures and emits the
 * result of translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.PortfolioLineItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.util.ArrayList
import retrofit2.Response

internal class PortfolioLineObservable(private val restApiImp: RestApiImp,
                                       private val request: PortfolioLineRequest
) : ObservableOnSubscribe<Response<ArrayList<PortfolioLineItem>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<PortfolioLineItem>>>) {
        restApiImp.checkInternetConnection { isInternetConnected ->
            if (!isInternetConnected) {
                emitter.onError(NoInternetException())
                // Without this return the request would still be sent after the offline error.
                return@checkInternetConnection
            }
            val authResponseCall = restApiImp.orderService.getPortfolioLineGraph(request)
            restApiImp.executeCall(authResponseCall, Consumer<Response<ArrayList<PortfolioLineItem>>> {
                // Non-2xx codes take the else branch below, where the error body is parsed as
                // QuariLiaError.
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        // The log records only whether an Authorization header exists, never its
                        // value.
                        Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null))
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        // An empty 2xx body, for example a 204, ends the stream with UnknownError
                        // and emits nothing.
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse = restApiImp.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> restApiImp.gson.fromJson(body!!.charStream(), classType) }
                    emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                }
            }, Consumer<Throwable> {
                emitter.onError(restApiImp.translateError(it))
            })
        }
    }

}
