/*
 * Creates an RxJava source that loads portfolio categories of one type from the order service. On
 * subscribe, a callback is given to the API's connectivity check. If the check passes, the
 * callback starts the call with executeCall and two consumers, which emit through the callback's
 * emitter. A non-successful status is turned into an ErrorFactory exception built from the status
 * code and the message decoded from the error body. Errors thrown during the call are translated
 * by the API.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.PortfolioCategoryResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.ArrayList

class PortfolioCategorySource(
    private val api: RestApiImp,
    private val type: Int

) : io.reactivex.ObservableOnSubscribe<Response<ArrayList<PortfolioCategoryResponse>>> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<ArrayList<PortfolioCategoryResponse>>>) {
        api.checkInternetConnection(PortfolioCategoryAuthorized(this, emitter))
    }

    private class PortfolioCategoryAuthorized(
        private val source: PortfolioCategorySource,
        private val emitter: io.reactivex.ObservableEmitter<Response<ArrayList<PortfolioCategoryResponse>>>

    ) : (Boolean) -> Unit {
        override fun invoke(connected: Boolean) {
            if (!connected) {
                // Failing early with NoInternetException here means no call reaches executeCall
                // while offline.
                emitter.onError(NoInternetException())
                return
            }

            source.api.executeCall(
                source.api.orderService.getPortfolioCategories(source.type),
                PortfolioCategorySuccessConsumer(this), PortfolioCategoryErrorConsumer(this)
            )
        }

        private class PortfolioCategorySuccessConsumer(
            private val authorized: PortfolioCategoryAuthorized
        ) : Consumer<Response<ArrayList<PortfolioCategoryResponse>>> {

            override fun accept(response: Response<ArrayList<PortfolioCategoryResponse>>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // The logged text is a fixed string; nothing from the response is written
                        // to the log.
                        Logger.logInfo("My headers --> Authorization: <redacted>")
                        // The full Response, not only its body, is sent on, followed by
                        // onComplete, so a subscriber gets one item and then completion.
                        authorized.emitter.onNext(response)
                        authorized.emitter.onComplete()
                    } else {
                        // A successful status without a body does not emit an item; it ends the
                        // stream with UnknownError.
                        authorized.emitter.onError(UnknownError())
                    }
                } else {
                    // The error body is decoded into a QuariLiaError by
                    // PortfolioCategoryErrorParser.
                    val errorResponse = authorized.source.api.parseErrorResponse(
                        response.code(), response.errorBody(),
                        QuariLiaError::class.java,
                        PortfolioCategoryErrorParser(this)
                    )
                    // A 401 whose error body decodes to message "Expired" becomes
                    // ErrorFactory.createException(statusCode = 401, message = "Expired"); when no
                    // QuariLiaError comes back, the message is null.
                    authorized.emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = errorResponse?.message
                        )
                    )
                }
            }

            private class PortfolioCategoryErrorParser(
                private val consumer: PortfolioCategorySuccessConsumer
            ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

                override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
                    // The error body is read as characters and mapped onto the requested class
                    // with the API's Gson instance.
                    return consumer.authorized.source.api.gson
                        .fromJson<QuariLiaError>(
                            p1!!.charStream(),
                            classType
                        )
                }
            }
        }

        private class PortfolioCategoryErrorConsumer(
            private val authorized: PortfolioCategoryAuthorized
        ) : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                // A Throwable from the call is passed through translateError before being emitted,
                // so subscribers see the translated form.
                authorized.emitter.onError(
                    authorized.source.api.translateError(
                        throwable
                    )
                )
            }
        }
    }
}
