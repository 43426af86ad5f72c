/*
 * Deletes several portfolios in one request and reports the outcome as a single-emission RxJava
 * stream. Subscribing checks connectivity via RestApiImp, then submits the order-service bulk
 * delete through executeCall with separate consumers for responses and throwables. A non-2xx reply
 * fails with an ErrorFactory exception that carries the status code and parsed message. A 2xx
 * reply with a null body fails with UnknownError, and any other reply is emitted before the stream
 * completes.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.PortFolioDeleteAllRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * The success type is QuariLiaError itself, so success and error bodies are read as the same
 * class.
 */
class PortFolioDeleteAllSource(private val imp: RestApiImp,
                               private val portfolioIds: ArrayList<Int>) : ObservableOnSubscribe<Response<QuariLiaError>> {

    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {

        imp.checkInternetConnection { authorized ->
            if (!authorized){
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            // A fresh request wraps the id list on every subscription, so subscribing again
            // repeats the bulk delete.
            imp.executeCall(imp.orderService.bulkDeletePortfolios( PortFolioDeleteAllRequest(portfolioIds), "json"),
                object : Consumer<Response<QuariLiaError>> {
                    override fun accept(response: Response<QuariLiaError>) {
                        if (!response.isSuccessful){

                            //Called error block
                            val errorResponse: QuariLiaError? = imp.parseErrorResponse(response.code(),
                                response.errorBody(), QuariLiaError::class.java){  responseBody, token -> imp.gson.fromJson<QuariLiaError>(responseBody!!.charStream(), token)}

                            emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                            return
                        }
                        // A 2xx reply with an empty body is still reported as a failure.
                        if (response.body() == null){
                            emitter.onError(UnknownError())
                            return
                        }

                        Logger.logInfo("My headers --> " + response.headers()["Authorization"]?.let { "***" })

                        emitter.onNext(response)
                        emitter.onComplete()
                    }
                }
                ,object : Consumer<Throwable>{
                    // Throwables reported by executeCall pass through translateError before they
                    // reach subscribers.
                    override fun accept(t: Throwable) {
                        emitter.onError(imp.translateError(t))
                    }
                }

            )
        }
    }
}
