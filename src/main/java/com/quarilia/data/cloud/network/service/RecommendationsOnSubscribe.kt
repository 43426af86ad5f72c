/*
 * Carries the user id and rest API for a recommendations fetch. For each subscription it pairs
 * itself with the emitter in a RecommendationsRequest, which checkInternetConnection receives as
 * its callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.RecommendationResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class RecommendationsOnSubscribe(val restApi: RestApiImp, val userId: Long) :
    ObservableOnSubscribe<Response<RecommendationResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<RecommendationResponse>>) {
        restApi.checkInternetConnection(
            RecommendationsRequest(
                this,
                emitter
            )
        )
    }
}
