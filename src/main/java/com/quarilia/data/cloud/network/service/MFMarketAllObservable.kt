/*
 * Fetches one page of mutual funds of a given type through portfolioService and passes the
 * Retrofit response to an RxJava emitter. On subscribe, the connection check runs first, and the
 * call is built only when it reports a connection. The call then goes to restApiImp.executeCall
 * with two consumers. The first turns a 2xx response with a body into onNext followed by
 * onComplete, and turns any other HTTP response into onError. The second maps thrown failures
 * through translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.util.ArrayList
import retrofit2.Response

/**
 * type, page, size and filter go unchanged to getMutualFundsByType, and page and size may be null.
 */
internal class MFMarketAllObservable(private val restApiImp: RestApiImp,
                                     private val type: String,
                                     private val page: Int?,
                                     private val size: Int?,
                                     private val filter: String
) : ObservableOnSubscribe<Response<ArrayList<MFMarketAllResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MFMarketAllResponse>>>) {
        restApiImp.checkInternetConnection { isInternetConnected ->
            if (!isInternetConnected) {
                emitter.onError(NoInternetException())
                // The labeled return leaves only the lambda, so no request is built after the
                // error has been emitted.
                return@checkInternetConnection
            }
            val authResponseCall = restApiImp.portfolioService.getMutualFundsByType(type, page, size, filter)
            restApiImp.executeCall(authResponseCall, Consumer<Response<ArrayList<MFMarketAllResponse>>> {
                if (it.isSuccessful) {
                    // A 2xx with no body, such as a 204, counts as a failure and is not emitted as
                    // an empty list.
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> " + (if (it.headers().get("Authorization") != null) "Authorization: <redacted>" else "no Authorization"))
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // The error body is read as QuariLiaError; if that yields null, the message
                    // given to ErrorFactory is null.
                    val errorResponse = restApiImp.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> restApiImp.gson.fromJson(body!!.charStream(), classType) }
                    emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                }
            }, Consumer<Throwable> {
                emitter.onError(restApiImp.translateError(it))
            })
        }
    }

}
