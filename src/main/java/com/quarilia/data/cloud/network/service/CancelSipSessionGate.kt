/*
 * On a positive connectivity result, builds a cancel-SIP request from the source's access token,
 * registration id and PAN, then hands the call to the rest API with response and error consumers
 * that both hold this gate to reach its emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.CancelSipRequest
import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/** Runs once the connectivity check reports back; fails with [NoInternetException] when offline. */
internal class CancelSipSessionGate(
    val source: CancelSipSource,
    val emitter: ObservableEmitter<Response<CancelOroWealthSipResponse>>
) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (!p1) {
            emitter.onError(NoInternetException())
            // Returning here stops the call from being sent after the emitter has already failed.
            return;
        }
        val request = CancelSipRequest();
        request.accessToken = source.accessToken;
        request.sipRegistrationId = source.sipRegistrationId;
        request.pan = source.pan

        val call = source.restApi.oroWealthService.cancelSip(request);
        source.restApi.executeCall(
            call,
            CancelSipResponseConsumer(this),
            CancelSipErrorConsumer(this)
        );


    }
}
