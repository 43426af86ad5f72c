/*
 * Requests the stock holdings of the portfolio with the given id and exposes them as an RxJava
 * Observable source. Each subscription runs its own connectivity check and, if connected, its own
 * getStockPortfolioHoldings call, so resubscribing repeats the request. Results flow from
 * executeCall into one of two consumers. The success consumer emits the whole response wrapping
 * the list and then completes. The error consumer ends the stream with the result of
 * translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.StockPortfolioHoldingResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class StockHoldingSource(
    private val api: RestApiImp,
    private val id: Int
) : io.reactivex.ObservableOnSubscribe<Response<ArrayList<StockPortfolioHoldingResponse>>> {

    /**
     * The emitter is used only by the gate and its consumers once the connectivity result is
     * delivered.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<ArrayList<StockPortfolioHoldingResponse>>>) {
        api.checkInternetConnection(StockHoldingAuthGate(emitter))
    }

    // Issues the request only once the connectivity check has passed.
    private inner class StockHoldingAuthGate(
        private val emitter: io.reactivex.ObservableEmitter<Response<ArrayList<StockPortfolioHoldingResponse>>>
    ) : Function1<Boolean, Unit> {

        override fun invoke(p1: Boolean) {
            onCheckResult(p1)
        }

        private fun onCheckResult(isConnected: Boolean) {
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return
            }

            api.executeCall(api.orderService.getStockPortfolioHoldings(id), StockHoldingSuccessConsumer(), StockHoldingErrorConsumer())
        }

        inner class StockHoldingSuccessConsumer : Consumer<Response<ArrayList<StockPortfolioHoldingResponse>>> {

            override fun accept(it: Response<ArrayList<StockPortfolioHoldingResponse>>) {
                if (it.isSuccessful) {
                    // An empty list is still a non-null body and is emitted; only a missing body
                    // fails with UnknownError.
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> Authorization: <redacted>")
                        emitter.onNext(it)
                        emitter.onComplete()

                    } else {
                        emitter.onError(UnknownError())

                    }

                } else {
                    // Parses the error body into a QuariLiaError.
                    val errorObject = api.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java,
                        { errorBody: ResponseBody?, classType: Class<QuariLiaError> -> api.getGson().fromJson(errorBody!!.charStream(), classType) })
                    emitter.onError(ErrorFactory.createException(it.code(), errorObject?.message))
                }
            }
        }

        inner class StockHoldingErrorConsumer : Consumer<Throwable> {

            override fun accept(error: Throwable?) {
                // Thrown errors, such as I/O failures during the call, are mapped by
                // translateError before ending the stream.
                emitter.onError(api.translateError(error!!))
            }
        }
    }
}
