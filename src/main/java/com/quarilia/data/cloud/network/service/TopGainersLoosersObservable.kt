/*
 * Requests the top gainers and losers for one portfolio from orderService and wraps the result as
 * an RxJava source. Each subscription first checks connectivity. It then runs the call through
 * imp.executeCall and turns its outcome into a single onNext followed by onComplete, or into one
 * onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.PortfolioTopGainersLoosersResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * portfolioId is a non-null Int, unlike the nullable ids in the other sources. It is sent to
 * getPortfolioTopGainersLosers as given.
 */
class TopGainersLoosersObservable(
    private val imp: RestApiImp,
    private val portfolioId: Int
) : ObservableOnSubscribe<Response<PortfolioTopGainersLoosersResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<PortfolioTopGainersLoosersResponse>>) {
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.orderService.getPortfolioTopGainersLosers(portfolioId),
                Consumer {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            // Logs a fixed info line before emitting, and nothing from the
                            // response is included in it.
                            Logger.logInfo("My headers --> [redacted]")
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            // A 2xx status with a null body gives UnknownError, so subscribers
                            // never receive a Response whose body is missing.
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val error = imp.parseErrorResponse<QuariLiaError>(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> imp.gson.fromJson(errorBody!!.charStream(), classType) }
                        // The status code always reaches ErrorFactory. The parsed message may be
                        // null when the error body yields no QuariLiaError.
                        emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                    }
                }, Consumer {
                    emitter.onError(imp.translateError(it))
                }
            )
        }
    }
}
