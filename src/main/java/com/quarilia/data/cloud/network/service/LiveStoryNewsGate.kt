/*
 * Without network access it fails the emitter with NoInternetException. Otherwise it passes the
 * argument-free getLiveStoryNews call from mutualFundService to executeCall, with two handlers
 * that reach the emitter and source through this gate.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Receives the result of the connectivity check and only then sends the request.
internal class LiveStoryNewsGate(
    val source: LiveStoryNewsSource,
    val emitter: ObservableEmitter<Response<LiveStoryNewsResponse>>,
) : (Boolean) -> Unit {
    override fun invoke(hasAccess: Boolean) {
        if (!hasAccess) {
            emitter.onError(NoInternetException())
            // The return stops the request from being sent after the emitter has failed.
            return
        }
        source.restApiImp.executeCall(
            call =
                source.restApiImp.mutualFundService
                    .getLiveStoryNews(),
            onSuccess = LiveStoryNewsResponseHandler(this),
            onError = LiveStoryNewsErrorHandler(this),
        )
    }
}
