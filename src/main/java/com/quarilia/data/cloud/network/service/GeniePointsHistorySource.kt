/*
 * Wraps one paged history request in an RxJava ObservableOnSubscribe, so the request runs only
 * when something subscribes. On subscribe it first asks restApi about connectivity, then hands the
 * order-service call to restApi.executeCall with a success consumer and a failure consumer. A 2xx
 * response with a body is emitted as the single item and the stream completes. Every other outcome
 * ends in onError, through ErrorFactory for HTTP errors or translateError for thrown failures.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.geniepoints.GeniePointsHistoryRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.geniepoints.GeniePointsHistoryResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

/**
 * The request's filterName, page, pageSize and userId are read when subscribe runs, not when the
 * source is built.
 */
class GeniePointsHistorySource(private val restApi: RestApiImp,
                               private val request: GeniePointsHistoryRequest) : ObservableOnSubscribe<Response<ArrayList<GeniePointsHistoryResponse>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GeniePointsHistoryResponse>>>) {
        restApi.checkInternetConnection { isInternet ->
            if (!isInternet) {
                emitter.onError(NoInternetException())
                // Leaving the lambda here stops an offline subscriber from also triggering the
                // request.
                return@checkInternetConnection
            }

            restApi.executeCall(restApi.orderService.getGeniePointsHistory(request.filterName, request.page, request.pageSize, request.userId), Consumer {
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: ${it.headers().get("Authorization") != null}")
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        restApi.getGson().fromJson(body!!.charStream(), classType)
                    }
                    // Non-2xx codes become exceptions via ErrorFactory. The message is null when
                    // the error body does not parse as QuariLiaError.
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                }
            }, Consumer {
                // Failures that produce no HTTP response reach this consumer and are mapped by
                // restApi.translateError before being emitted.
                emitter.onError(restApi.translateError(it))
            })
        }
    }
}
