/*
 * Holds both callbacks for the mutual fund top stocks call. Their request object is a
 * Top5StocksSessionHandler, which supplies the emitter and onSubscribe.restApi. The response
 * handler emits a successful response that has a body with onNext and then onComplete, and fails a
 * null body with UnknownError. Any other status has its error body parsed by
 * MutualFundsErrorParser, and the handler emits the ErrorFactory exception built from the status
 * code and message. The error handler forwards failures after restApi.translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class MutualFundsResponseHandler(val request: Top5StocksSessionHandler) :
    Consumer<Response<java.util.ArrayList<MutualFundsTop5StocksResponse>>> {
    override fun accept(homeResponse: Response<java.util.ArrayList<MutualFundsTop5StocksResponse>>) {
        if (homeResponse.isSuccessful) {
            if (homeResponse.body() != null) {
                // The Authorization header carries a credential, so only its presence is logged
                Logger.logInfo("My headers --> Authorization ${if (homeResponse.headers()["Authorization"] != null) "present" else "absent"}")
                request.emitter.onNext(homeResponse)
                request.emitter.onComplete()
            } else {
                request.emitter.onError(UnknownError())
            }
        } else {
            //Error
            val onProductsErrorParser = MutualFundsErrorParser(this)
            val error: QuariLiaError? = request.onSubscribe.restApi.parseErrorResponse(
                homeResponse.code(),
                homeResponse.errorBody(),
                QuariLiaError::class.java,
                onProductsErrorParser
            )
            // A null parsed error leaves the message argument null, so the exception carries only
            // the status code's meaning.
            request.emitter.onError(
                ErrorFactory.createException(
                    homeResponse.code(),
                    error?.message
                )
            )
        }
    }
}

internal class MutualFundsErrorHandler(private val request: Top5StocksSessionHandler) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        request.emitter.onError(request.onSubscribe.restApi.translateError(throwable))
    }
}
