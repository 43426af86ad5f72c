/*
 * Wraps a fund category request as an RxJava Observable source that emits at most one Retrofit
 * response. Each subscription hands a fresh gate, bound to that subscriber's emitter, to the
 * connectivity check. The gate either fails with NoInternetException or starts the call with the
 * two nullable category filters. The outcome then reaches one of two inner consumers. The response
 * handler emits a successful response that has a body and completes, or turns an HTTP failure into
 * an ErrorFactory exception. The error consumer passes thrown errors through translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.GetFundCategoryResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Both category arguments are nullable Int values, forwarded unchanged to getFundCategories on
 * each call.
 */
class FundCategorySource(
    private val api: RestApiImp,
    private val weightportfolioshareCategory: Int?,
    private val assetsAllocationCategory: Int?
) : io.reactivex.ObservableOnSubscribe<Response<ArrayList<GetFundCategoryResponse>>> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<ArrayList<GetFundCategoryResponse>>>) {

        // Each subscription builds a new gate, so each subscriber's emitter stays separate and is
        // never shared.
        api.checkInternetConnection(FundCategoryAuthGate(emitter))
    }

    // Issues the request only once the connectivity check has passed.
    private inner class FundCategoryAuthGate(
        private val emitter: io.reactivex.ObservableEmitter<Response<ArrayList<GetFundCategoryResponse>>>
    ) : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            onCheckResult(p1)
        }

        private fun onCheckResult(isConnected: Boolean) {
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return
            }

            // The consumers are inner classes of the gate, so they write to the same emitter that
            // this check received.
            api.executeCall(api.portfolioService.getFundCategories(weightportfolioshareCategory, assetsAllocationCategory), FundCategoryResponseHandler(), FundCategoryErrorConsumer())
        }

        inner class FundCategoryResponseHandler : Consumer<Response<ArrayList<GetFundCategoryResponse>>> {

            override fun accept(it: Response<ArrayList<GetFundCategoryResponse>>) {
                // A successful status alone is not enough: a null body ends the stream with
                // UnknownError instead of emitting.
                if (it.isSuccessful) {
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
                    // If the error body cannot be parsed into a QuariLiaError, a null message
                    // reaches createException with the status code.
                    emitter.onError(ErrorFactory.createException(it.code(), errorObject?.message))
                }
            }
        }

        inner class FundCategoryErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                emitter.onError(api.translateError(t!!))
            }
        }
    }
}
