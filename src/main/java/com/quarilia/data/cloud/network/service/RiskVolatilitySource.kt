/*
 * Loads risk and volatility data for one mutual fund as a single-shot RxJava source: it checks
 * connectivity, calls api.portfolioService.getMutualFundRiskVolatility with fundCode, and emits
 * the 2xx response once before completing. Offline, empty-body, non-2xx and thrown failures all
 * end in onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundRiskVolResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * fundCode may be null and is passed to the service as is.
 */
internal class RiskVolatilitySource(
    private val api: RestApiImp,
    private val fundCode: String?
) : ObservableOnSubscribe<Response<MutualFundRiskVolResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<MutualFundRiskVolResponse>>) {
        api.checkInternetConnection { connected ->
            if (!connected) {
                // Returning from the labelled lambda stops here, so the offline error is the only
                // event.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            api.executeCall(
                api.portfolioService.getMutualFundRiskVolatility(fundCode),
                { response ->
                    when {
                        response.isSuccessful -> {
                            if (response.body() == null) {
                                // A successful status with no body is still treated as a failure.
                                emitter.onError(UnknownError())
                            }else {
                                // The token itself is not written to the log
                                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            }
                        }
                        else -> {
                            // The error body is parsed into QuariLiaError with the shared Gson
                            // instance; a null message leaves ErrorFactory only the status code to
                            // work from.
                            val error : QuariLiaError? = api.parseErrorResponse(response.code(),
                                response.errorBody(), QuariLiaError::class.java) { h, classType ->   api.gson.fromJson(h!!.charStream(), classType)}
                            emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                        }
                    }
                },
                { throwable -> emitter.onError(api.translateError(throwable)) }
            )
        }
    }
}
