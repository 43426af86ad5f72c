/*
 * On a positive connectivity result, fills a home mobile login request from the source's cell
 * number, otpFor and referrer, then sends it through the user service's fetchMobileHome call, with
 * consumers that hold this gate to reach its emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/** Runs once the connectivity check reports back; fails with [NoInternetException] when offline. */
internal class HomeMobileLoginSessionGate(
    val source: HomeMobileLoginSource,
    val emitter: ObservableEmitter<Response<HomeMobileLoginResponse>>
) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (!p1) {
            emitter.onError(NoInternetException())
            // Returning here stops the request from being sent after the emitter has already
            // failed.
            return;
        }
        val request = HomeMobileLoginRequest()
        request.cellNumber = source.cellNumber.toString()
        request.otpFor = source.otpFor
        request.referrer = source.referrer

        val call = source.restApi.userService.fetchMobileHome(request);
        source.restApi.executeCall(
            call,
            HomeMobileLoginResponseConsumer(this),
            HomeMobileLoginErrorConsumer(this)
        );


    }
}
