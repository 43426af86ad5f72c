/*
 * Requests the live price of one stock on one exchange as an RxJava Observable that delivers a
 * single Response or an error. Subscribing hands a StockLivePriceSubscriber to restApi's
 * connectivity check. When the network is available, the subscriber builds getStockLivePrice from
 * stockCode and exchange and runs it through executeCall. The success consumer emits and completes
 * on a 2xx response with a body and fails otherwise, parsing error bodies as QuariLiaError through
 * StockLiveErrorBodyParser. The error consumer maps any failure through translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.StockLivePriceResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

class StockLivePriceEmitter(
    private val restApi: RestApiImp,
    private val stockCode: String,
    private val exchange: String
) : ObservableOnSubscribe<Response<StockLivePriceResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<StockLivePriceResponse>>) {
        restApi.checkInternetConnection(StockLivePriceSubscriber(this, emitter))
    }

    class StockLivePriceSubscriber(
        private val parent: StockLivePriceEmitter,
        private val emitter: ObservableEmitter<Response<StockLivePriceResponse>>
    ) : (Boolean) -> Unit {
        override fun invoke(isNetworkAvailable: Boolean) {
            if (!isNetworkAvailable) {
                emitter.onError(NoInternetException())
            } else {
                // stockCode and exchange are passed unchanged and in that order; neither is
                // checked for being empty here.
                val service = parent.restApi.portfolioService.getStockLivePrice(parent.stockCode, parent.exchange)
                parent.restApi.executeCall(
                    call = service,
                    onSuccess = StockLivePriceSuccessConsumer(this),
                    onError = StockLivePriceErrorConsumer(this)
                )
            }
        }

        class StockLivePriceSuccessConsumer(
            private val subscriber: StockLivePriceSubscriber
        ) : Consumer<Response<StockLivePriceResponse>> {

            override fun accept(response: Response<StockLivePriceResponse>) {
                // onNext runs before onComplete, so the single Response reaches subscribers before
                // the stream ends; a null body skips both and ends the stream with UnknownError.
                if (response.isSuccessful) {
                    response.body()?.let {
                        Logger.logInfo("My headers --> <redacted>")
                        subscriber.emitter.onNext(response)
                        subscriber.emitter.onComplete()
                    } ?: subscriber.emitter.onError(UnknownError())
                }
                else {//othe response codes
                    // Non-2xx codes, for example 503, are wrapped by ErrorFactory together with
                    // the parsed QuariLiaError message, which is null if parsing returns null.
                    subscriber.emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = subscriber.parent.restApi.parseErrorResponse(
                                code = response.code(),
                                responseBody = response.errorBody(),
                                input = QuariLiaError::class.java,
                                myFunction = StockLiveErrorBodyParser(this@StockLivePriceSuccessConsumer)
                            )?.message
                        )
                    )
                }
            }

            class StockLiveErrorBodyParser(
                private val consumer: StockLivePriceSuccessConsumer
            ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                /**
                 * Reads the error body through the shared Gson into the given class; the !!
                 * requires a non-null body.
                 */
                override fun invoke(responseBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError =
                    consumer.subscriber.parent.restApi.getGson().fromJson(responseBody!!.charStream(), classType)
            }
        }

        class StockLivePriceErrorConsumer(
            private val subscriber: StockLivePriceSubscriber
        ) : Consumer<Throwable> {

            /**
             * Replaces the raw failure with the result of translateError and ends the stream with
             * it.
             */
            override fun accept(error: Throwable) {
                subscriber.emitter.onError(subscriber.parent.restApi.translateError(error))
            }
        }
    }
}
