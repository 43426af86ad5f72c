/*
 * Adapts push device registration to an RxJava Observable. On each subscribe,
 * restApi.checkInternetConnection receives a new PushRegistrationSessionCallback that holds this
 * source and that subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Emits the push notification registration response once the internet connection has been checked.
 */

class PushRegistrationSource(
    val restApi: RestApiImp,
    val platform: String,
    val deviceToken: String
) :
    ObservableOnSubscribe<Response<PushNotificationRegistrationResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<PushNotificationRegistrationResponse>>) {
        // Building a new callback on each subscribe keeps each subscriber's emitter separate.
        restApi.checkInternetConnection(PushRegistrationSessionCallback(this, emitter))
    }
}
