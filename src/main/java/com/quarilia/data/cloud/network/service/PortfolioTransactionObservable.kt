/*
 * Loads a page of mutual fund portfolio transactions and delivers the Retrofit Response through an
 * RxJava emitter once connectivity is confirmed. subscribe checks the connection, then gives the
 * getPortfolioTransactions call to imp.executeCall along with two consumers that share the
 * subscriber's emitter. The response consumer emits 2xx replies that have a body. For error codes,
 * it parses the body as ErrorResponse rather than the QuariLiaError used by the neighbouring
 * services, so the message is read from a nested field.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTransactionResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

/**
 * The three ints and the text are forwarded positionally to getPortfolioTransactions. Swapping
 * constructor arguments silently changes the query, because nothing here names or checks them.
 */
class PortfolioTransactionObservable<T>(
    private val imp: RestApiImp,
    private val firstInt: Int,
    private val secondInt: Int,
    private val thirdInt: Int,
    private val text: String
) : ObservableOnSubscribe<Response<ArrayList<PortfolioTransactionResponse>>> {

    /**
     * Runs once for each subscriber, so every subscription makes a fresh connectivity check and
     * request.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<PortfolioTransactionResponse>>>) {
        imp.checkInternetConnection { connected ->
            if (!connected) {
                emitter.onError(NoInternetException())
                // Returning from the lambda alone keeps the call from being built once onError has
                // been sent.
                return@checkInternetConnection
            }

            val call = imp.mutualFundPortfolioService.getPortfolioTransactions(
                firstInt,
                secondInt,
                thirdInt,
                text
            )
            imp.executeCall(
                call,
                PortfolioTransactionResponseConsumer(emitter, imp),
                PortfolioTransactionErrorConsumer(emitter, imp)
            )
        }
    }

    /**
     * Only a 2xx reply with a non-null body produces onNext followed by onComplete. Every other
     * reply produces onError.
     */
    private class PortfolioTransactionResponseConsumer(
        private val emitter: ObservableEmitter<Response<ArrayList<PortfolioTransactionResponse>>>,
        private val imp: RestApiImp
    ) : Consumer<Response<ArrayList<PortfolioTransactionResponse>>> {

        @Throws(Exception::class)
        override fun accept(response: Response<ArrayList<PortfolioTransactionResponse>>) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> Authorization: [redacted]")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    // A successful status with no body, such as an empty 204 list reply, is
                    // treated as a failure, not as an empty list.
                    emitter.onError(UnknownError())
                }
            } else {
                // This endpoint's error body is parsed as ErrorResponse, not QuariLiaError. The
                // text is nested under message.text, and a null at either level gives a null
                // message.
                val error = imp.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    ErrorResponse::class.java
                ) { body, classType -> imp.gson.fromJson(body!!.charStream(), classType) }

                // For example, a 400 whose ErrorResponse has message.text "Bad page" reaches
                // ErrorFactory as (400, "Bad page").
                emitter.onError(ErrorFactory.createException(response.code(), error?.message?.text))
            }
        }
    }

    private class PortfolioTransactionErrorConsumer(
        private val emitter: ObservableEmitter<Response<ArrayList<PortfolioTransactionResponse>>>,
        private val imp: RestApiImp
    ) : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            // Thrown failures of the call are mapped by imp.translateError, so this consumer adds
            // no handling of its own.
            emitter.onError(imp.translateError(e))
        }
    }
}
