/*
 * Wraps the followed-portfolios request, built from three integers, as an RxJava source. Each
 * subscription first asks the shared RestApiImp whether a connection exists, then runs the call
 * through executeCall. The portfolio consumers from RestApiImp hold the emitter and report success
 * or failure on it.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class FollowedPortfoliosSource(
    private val imp: RestApiImp,
    private val first: Int,
    private val second: Int,
    private val third: Int
) : ObservableOnSubscribe<Response<GetPortfoliosResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<GetPortfoliosResponse>>) {
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                emitter.onError(NoInternetException())
                // Returning here keeps the request from being sent once the emitter has already
                // failed.
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.orderService.getFollowedPortfolios(first, second, third),
                RestApiImp.PortfoliosConsumer(imp, emitter),
                RestApiImp.PortfoliosErrorConsumer(imp, emitter)
            )

        }
    }
}
