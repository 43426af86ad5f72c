/*
 * Receives the connectivity result. False emits NoInternetException and returns without a call.
 * True calls getRecommendedPortfolio from orderService with the user id, and gives executeCall
 * response and error handlers that reach the emitter and rest API through this request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.RecommendationResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class RecommendationsRequest(val onSubscribe: RecommendationsOnSubscribe, val emitter: ObservableEmitter<Response<RecommendationResponse>>) :
    Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            return emitter.onError(NoInternetException())
        }
        onSubscribe.restApi.run {
            executeCall(
                this.orderService.getRecommendedPortfolio(onSubscribe.userId),
                RecommendationsResponseHandler(this@RecommendationsRequest),
                RecommendationsErrorHandler(this@RecommendationsRequest)
            )
        }
    }

}
