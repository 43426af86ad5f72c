/*
 * Requests dividend corporate actions for a stock and delivers the Retrofit Response on an RxJava
 * emitter, but only after imp reports a connection. subscribe runs the connectivity check and then
 * passes the getDividendCorporateActions call to imp.executeCall with two consumers that share one
 * emitter. The response consumer emits 2xx replies with a body and turns error codes into
 * ErrorFactory exceptions. The error consumer routes thrown failures through imp.translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.stockDetail.StockCorporateActionResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

/**
 * Both strings are non-null and are passed to getDividendCorporateActions in constructor order.
 */
class StockCorporateActionObservable<T>(
    private val imp: RestApiImp,
    private val firstValue: String,
    private val secondValue: String
) : ObservableOnSubscribe<Response<ArrayList<StockCorporateActionResponse>>> {

    /**
     * Each subscriber gets its own connectivity check and its own call, and nothing is cached
     * between subscriptions.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<StockCorporateActionResponse>>>) {
        imp.checkInternetConnection { connected ->
            if (!connected) {
                emitter.onError(NoInternetException())
                // The labelled return exits only the callback, so no call is created after
                // NoInternetException has been emitted.
                return@checkInternetConnection
            }

            val call = imp.portfolioService.getDividendCorporateActions(firstValue, secondValue)
            imp.executeCall(
                call,
                StockCorporateActionResponseConsumer(emitter, imp),
                StockCorporateActionErrorConsumer(emitter, imp)
            )
        }
    }

    /**
     * Passes the whole Response downstream, headers and status included, when the reply is 2xx and
     * carries a body.
     */
    private class StockCorporateActionResponseConsumer(
        private val emitter: ObservableEmitter<Response<ArrayList<StockCorporateActionResponse>>>,
        private val imp: RestApiImp
    ) : Consumer<Response<ArrayList<StockCorporateActionResponse>>> {

        @Throws(Exception::class)
        override fun accept(response: Response<ArrayList<StockCorporateActionResponse>>) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> Authorization: [redacted]")
                    emitter.onNext(response)
                    // onComplete follows onNext directly, so the stream delivers at most one list
                    // per subscription.
                    emitter.onComplete()
                } else {
                    // A 2xx reply with a null body, such as an empty 204, ends the stream with an
                    // error instead of an empty list.
                    emitter.onError(UnknownError())
                }
            } else {
                // Non-2xx error bodies are parsed as QuariLiaError. A null parse result still
                // yields an exception chosen by status code.
                val error = imp.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java
                ) { body, classType -> imp.gson.fromJson(body!!.charStream(), classType) }

                // For example, a 404 with parsed message "not found" becomes
                // ErrorFactory.createException(404, "not found").
                emitter.onError(ErrorFactory.createException(response.code(), error?.message))
            }
        }
    }

    private class StockCorporateActionErrorConsumer(
        private val emitter: ObservableEmitter<Response<ArrayList<StockCorporateActionResponse>>>,
        private val imp: RestApiImp
    ) : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            // Errors thrown while making the call skip status parsing entirely, and translateError
            // alone decides the exception the subscriber receives.
            emitter.onError(imp.translateError(e))
        }
    }
}
