/*
 * Fetches portfolio stock performance for a summaryType as a single-response RxJava Observable.
 * Subscription goes through restApi's connectivity check, where a PortfolioPerformanceSubscriber
 * either fails fast with NoInternetException or issues getPortfolioStockPerformance on
 * orderService via executeCall. The success consumer handles three cases separately: 2xx responses
 * with a body, 2xx responses without one, and all other codes. The error consumer translates
 * failures. Both consumers reach the emitter and RestApiImp only through their subscriber and its
 * parent.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.PortfolioStockPerformanceResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

class PortfolioPerformanceEmitter (
    private val restApi: RestApiImp,
    private val summaryType: Int
) : ObservableOnSubscribe<Response<PortfolioStockPerformanceResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<PortfolioStockPerformanceResponse>>) {
        // A new subscriber per subscription keeps each emitter bound to its own callbacks.
        restApi.checkInternetConnection(PortfolioPerformanceSubscriber(this, emitter))
    }

    class PortfolioPerformanceSubscriber(
        private val parent: PortfolioPerformanceEmitter,
        private val emitter: ObservableEmitter<Response<PortfolioStockPerformanceResponse>>
    ) : (Boolean) -> Unit {
        /**
         * The boolean from the connectivity check picks the path; on false, orderService is never
         * called.
         */
        override fun invoke(isNetworkAvailable: Boolean) {
            if (!isNetworkAvailable) {
                emitter.onError(NoInternetException())
            } else {
                // summaryType is passed unchanged as the call's only argument.
                parent.restApi.executeCall(
                    call = parent.restApi.orderService.getPortfolioStockPerformance(parent.summaryType),
                    onSuccess = PortfolioPerformanceSuccessConsumer(this),
                    onError = PortfolioPerformanceErrorConsumer(this)
                )
            }
        }

        class PortfolioPerformanceSuccessConsumer(
            private val subscriber: PortfolioPerformanceSubscriber
        ) : Consumer<Response<PortfolioStockPerformanceResponse>> {

            override fun accept(response: Response<PortfolioStockPerformanceResponse>) {
                // isSuccessful covers codes 200 to 299. Only in that range, and only with a
                // non-null body, does the stream emit the Response and complete; a null body ends
                // it with UnknownError.
                if (response.isSuccessful) {
                    response.body()?.let {
                        Logger.logInfo("My headers --> <redacted>")
                        subscriber.emitter.onNext(response)
                        subscriber.emitter.onComplete()
                    } ?: subscriber.emitter.onError(UnknownError())
                }
                else {//othe response codes
                    // For other codes, for example 404, ErrorFactory builds the exception from the
                    // code and the message parsed from the error body; a null parse leaves the
                    // message null.
                    subscriber.emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = subscriber.parent.restApi.parseErrorResponse(
                                code = response.code(),
                                responseBody = response.errorBody(),
                                input = QuariLiaError::class.java,
                                myFunction = PortfolioErrorBodyParser(this@PortfolioPerformanceSuccessConsumer)
                            )?.message
                        )
                    )
                }
            }

            class PortfolioErrorBodyParser(
                private val consumer: PortfolioPerformanceSuccessConsumer
            ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                /**
                 * Parses the error body with the RestApiImp's Gson into the requested class; the
                 * body must be non-null because of the !!.
                 */
                override fun invoke(responseBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError =
                    consumer.subscriber.parent.restApi.getGson().fromJson(responseBody!!.charStream(), classType)
            }
        }

        class PortfolioPerformanceErrorConsumer(
            private val subscriber: PortfolioPerformanceSubscriber
        ) : Consumer<Throwable> {

            /**
             * Ends the stream with the translated form of the failure rather than the raw
             * throwable.
             */
            override fun accept(error: Throwable) {
                subscriber.emitter.onError(subscriber.parent.restApi.translateError(error))
            }
        }
    }
}
