/*
 * Maps a recommendations response onto the emitter. A successful response with a body gives onNext
 * and then onComplete. A successful response with a null body gives UnknownError. An unsuccessful
 * status has its error body parsed by RecommendationsErrorParser into a QuariLiaError, and
 * ErrorFactory turns that error's message and the status code into the emitted exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.RecommendationResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class RecommendationsResponseHandler(val request: RecommendationsRequest) :
    Consumer<Response<RecommendationResponse>> {
    override fun accept(homeResponse: Response<RecommendationResponse>) {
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
            val onProductsErrorParser = RecommendationsErrorParser( this)
            val error: QuariLiaError? = request.onSubscribe.restApi.parseErrorResponse(
                homeResponse.code(),
                homeResponse.errorBody(),
                QuariLiaError::class.java,
                onProductsErrorParser
            )
            // A failed parse result of null still produces an exception, built from the status
            // code with a null message.
            request.emitter.onError(
                ErrorFactory.createException(
                    homeResponse.code(),
                    error?.message
                )
            )
        }
    }
}
