/*
 * Exposes the market summary request for a summaryType as an RxJava Observable. Subscribing runs
 * restApi's connectivity check with a MarketStockSubscriber, which either fails with
 * NoInternetException or issues getMarketSummary through executeCall. Responses go to
 * MarketStockConsumer, which is built with the emitter and RestApiImp directly rather than through
 * the subscriber, while failures go to MarketStockErrorConsumer.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.MarketStockResponse
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class MarketStockEmitter(
    private val restApi: RestApiImp,
    private val summaryType: Int
) : ObservableOnSubscribe<Response<MarketStockResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<MarketStockResponse>>) {
        restApi.checkInternetConnection(MarketStockSubscriber(this, emitter))
    }

    class MarketStockSubscriber(
        private val parent: MarketStockEmitter,
        private val emitter: ObservableEmitter<Response<MarketStockResponse>>
    ) : (Boolean) -> Unit {
        override fun invoke(isNetworkAvailable: Boolean) {
            if (!isNetworkAvailable) {
                emitter.onError(NoInternetException())
            } else {
                // summaryType is passed unchanged as the call's only argument.
                parent.restApi.executeCall(
                    call = parent.restApi.portfolioService.getMarketSummary(parent.summaryType),
                    onSuccess = MarketStockConsumer(emitter, parent.restApi),
                    onError = MarketStockErrorConsumer(this)
                )
            }
        }

        class MarketStockErrorConsumer(
            private val subscriber: MarketStockSubscriber
        ) : Consumer<Throwable> {
            /**
             * Ends the stream with whatever translateError returns for the failure.
             */
            override fun accept(error: Throwable) {
                subscriber.emitter.onError(subscriber.parent.restApi.translateError(error))
            }
        }


    }
}
