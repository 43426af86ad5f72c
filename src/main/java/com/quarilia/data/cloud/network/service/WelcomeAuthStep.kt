/*
 * Fails the welcome stream when offline. When online it requests the welcome reply through
 * orderService and hands the emitter straight to RestApiImp's own consumer and error handler, with
 * no per-request consumer classes.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.WelcomeResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class WelcomeAuthStep(val source: WelcomeSource,
                               val emitter: ObservableEmitter<Response<WelcomeResponse>>
) : (Boolean)->Unit {
    override fun invoke(isConnected: Boolean) {
        when (isConnected) {
            false -> {
                emitter.onError(NoInternetException())
                return
            }
            else -> {}
        }

        source.restApi.executeCall(
            source.restApi.orderService.getWelcome(),
            source.restApi.WelcomeResponseConsumer(emitter),
            source.restApi.WelcomeErrorHandler(emitter)
        )

    }
}
