/*
 * Acts on the connectivity result for one notification-settings subscription. On true it requests
 * the settings for the source's alertType through executeCall, with a response consumer and an
 * error consumer that report through this emitter. On false it fails the stream with
 * NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

internal class SettingsAlertAuthCallback(val source: SettingsAlertSource,
                                             val emitter: ObservableEmitter<Response<ArrayList<SettingsAlertResponseItem>>>)
    : Function1<Boolean, Unit> {

    fun onSettingsAlertAuth(authorized: Boolean) {
        if (authorized) {

            //Api call
            source.api.executeCall(
                    source.api.orderService.getNotificationSettings(source.alertType),
                    SettingsAlertResponseConsumer(this),
                    SettingsAlertErrorConsumer(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }

    override fun invoke(p1: Boolean) {
        onSettingsAlertAuth(p1)
    }

}
