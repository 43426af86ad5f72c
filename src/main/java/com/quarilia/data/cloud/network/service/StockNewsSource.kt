/*
 * Fetches news for the tickers described by a StockNewsRequest and offers the result as an RxJava
 * source. Subscribing checks the connection through RestApiImp, then executes the mutual-fund
 * service call. A successful response with a body is emitted once, followed by completion. An
 * error status becomes an ErrorFactory exception built from the code and the parsed QuariLiaError
 * message, and a thrown failure goes through translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class StockNewsSource(
    private val imp: RestApiImp,
    private val request: StockNewsRequest
) : ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                emitter.onError(NoInternetException())
                // Returning prevents a second terminal signal, because the call would otherwise
                // run and report on an emitter that has already errored.
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.mutualFundService.getNewsByTickerIds(request),
                io.reactivex.functions.Consumer {

                    // A 2xx status with a missing body falls to UnknownError, so subscribers never
                    // receive a null list.
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            // Only a placeholder or null is interpolated, never the header's
                            // actual content.
                            Logger.logInfo("My headers --> ${it.headers().get("Authorization")?.let { "<redacted>" }}");
                            emitter.onNext(it);
                            // onNext comes first because RxJava drops items emitted after
                            // onComplete.
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // The error body is parsed only on the non-2xx path, and a null message
                        // from the parsed object is still passed on.
                        val error = imp.parseErrorResponse(
                            it.code(),
                            it.errorBody(),
                            QuariLiaError::class.java
                        ) { body, classType ->
                            imp.getGson().fromJson(body!!.charStream(), classType)
                        }
                        emitter.onError(
                            ErrorFactory.createException(
                                it.code(),
                                error?.message
                            )
                        )
                    }
                },
                io.reactivex.functions.Consumer {
                    // translateError maps the throwable from executeCall into the exception type
                    // emitted downstream.
                    emitter.onError(imp.translateError(it))
                }
            )
        }
    }

}
