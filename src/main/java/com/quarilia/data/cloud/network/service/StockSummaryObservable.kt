/*
 * Requests a stock summary for a symbol and exchange from portfolioService and emits the Retrofit
 * Response through RxJava. Connectivity is checked before the request. Then imp.executeCall routes
 * the received responses to one consumer and thrown failures to another. A 2xx response with a
 * body produces one item followed by completion. Every other path ends in onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.StockSummaryResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * symbol and exchange are nullable and are forwarded to getStockSummary unchanged.
 */
class StockSummaryObservable(
    private val imp: RestApiImp,
    private val symbol: String?,
    private val exchange: String?
) : ObservableOnSubscribe<Response<StockSummaryResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<StockSummaryResponse>>) {
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.portfolioService.getStockSummary(
                    symbol,
                    exchange
                ),
                Consumer {
                    // Only statuses in the range 200 to 299 get here. For example, a 404 goes to
                    // the else branch and becomes an ErrorFactory exception.
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> [redacted]")
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            // A successful status with no body is reported as UnknownError, which
                            // resolves to java.lang.UnknownError.
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Error bodies are parsed with gson as QuariLiaError; the status code
                        // goes to ErrorFactory whether or not parsing produced a message.
                        val error = imp.parseErrorResponse<QuariLiaError>(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> imp.gson.fromJson(errorBody!!.charStream(), classType) }
                        emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                    }
                }, Consumer {
                    // Errors thrown by the call are mapped by imp.translateError, which keeps them
                    // apart from HTTP status errors.
                    emitter.onError(imp.translateError(it))
                }
            )
        }
    }
}
