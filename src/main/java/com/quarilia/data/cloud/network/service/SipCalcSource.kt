/*
 * Defines an RxJava source that requests historical stock data for a symbol and date range from
 * the portfolio service. Subscribing passes a callback to the API's connectivity check. When the
 * check reports a connection, the callback issues the call through executeCall with a success
 * consumer and an error consumer, both writing to the callback's emitter. Failed statuses are
 * decoded with the API's Gson into a QuariLiaError and turned into an ErrorFactory exception, and
 * thrown failures go through translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.SipCalcResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class SipCalcSource(
    private val api: RestApiImp,
    private val symbol: String?,
    private val fromDate: String?,
    private val toDate: String?

) : io.reactivex.ObservableOnSubscribe<Response<SipCalcResponse>> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<SipCalcResponse>>) {
        api.checkInternetConnection(SipCalcAuthorized(this, emitter))
    }

    private class SipCalcAuthorized(
        private val source: SipCalcSource,
        private val emitter: io.reactivex.ObservableEmitter<Response<SipCalcResponse>>

    ) : (Boolean) -> Unit {
        override fun invoke(connected: Boolean) {
            if (!connected) {
                // When offline, the stream ends with NoInternetException and the return keeps the
                // request from being sent.
                emitter.onError(NoInternetException())
                return
            }

            source.api.executeCall(
                source.api.portfolioService.getHistoricalStockData(source.symbol, source.fromDate, source.toDate),
                SipCalcSuccessConsumer(this), SipCalcErrorConsumer(this)
            )
        }

        private class SipCalcSuccessConsumer(
            private val authorized: SipCalcAuthorized
        ) : Consumer<Response<SipCalcResponse>> {

            override fun accept(response: Response<SipCalcResponse>) {
                // There are three outcomes. A successful response with a body is forwarded whole,
                // as the Response. A successful response with a null body becomes UnknownError.
                // Any other status is parsed as a QuariLiaError.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // The logged text is a fixed string; nothing from the response is written
                        // to the log.
                        Logger.logInfo("My headers --> Authorization: <redacted>")
                        authorized.emitter.onNext(response)
                        // Completing straight after onNext makes each subscription emit exactly
                        // one Response on success.
                        authorized.emitter.onComplete()
                    } else {
                        authorized.emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse = authorized.source.api.parseErrorResponse(
                        response.code(), response.errorBody(),
                        QuariLiaError::class.java,
                        SipCalcErrorParser(this)
                    )
                    // For example, a 400 whose body decodes to message "Bad range" is reported as
                    // ErrorFactory.createException(400, "Bad range"); a null errorResponse leaves
                    // the message null.
                    authorized.emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = errorResponse?.message
                        )
                    )
                }
            }

            private class SipCalcErrorParser(
                private val consumer: SipCalcSuccessConsumer
            ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

                override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
                    // Decodes the error body, read as a character stream, into the given class
                    // with the API's Gson.
                    return consumer.authorized.source.api.gson
                        .fromJson<QuariLiaError>(
                            p1!!.charStream(),
                            classType
                        )
                }
            }
        }

        private class SipCalcErrorConsumer(
            private val authorized: SipCalcAuthorized
        ) : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                // Any Throwable from executeCall is translated by the API before ending the
                // stream.
                authorized.emitter.onError(
                    authorized.source.api.translateError(
                        throwable
                    )
                )
            }
        }
    }
}
