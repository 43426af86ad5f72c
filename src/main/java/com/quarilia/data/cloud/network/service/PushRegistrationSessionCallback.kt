/*
 * Bridges restApi's connectivity check to push device registration. Handlers given to executeCall
 * are built with this object, so they share its emitter and reach restApi through source.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/**
 * Runs the registration request when connected, otherwise emits a [NoInternetException].
 */

class PushRegistrationSessionCallback(
    val source: PushRegistrationSource,
    val emitter: ObservableEmitter<Response<PushNotificationRegistrationResponse>>
) : (Boolean) -> Unit {
    override fun invoke(checkInternetConnection: Boolean) {
        requestIfSessionValid(checkInternetConnection)
    }

    private fun requestIfSessionValid(checkInternetConnection: Boolean) {
        if (checkInternetConnection) {
            // A new request body is built on each connected invocation, and it takes platform and
            // deviceToken from the source as given.
            val requestBody = PushNotificationServiceRequest()
            requestBody.platform = source.platform
            requestBody.deviceToken = source.deviceToken
            val raw =
                source.restApi.pushNotificationService.registerPushDevice(requestBody)
            // Results reach the emitter only through the two handlers passed along with the call;
            // this method itself emits only the offline error.
            source.restApi.executeCall(
                raw,
                PushRegistrationResponseHandler(
                    this
                ), PushRegistrationErrorHandler(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
