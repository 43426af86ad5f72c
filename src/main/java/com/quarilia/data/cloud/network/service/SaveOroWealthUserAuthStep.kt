/*
 * Once connectivity is known, either fails the stream when offline or copies the email, PAN and
 * user id from the source into a save-user-details request. That request is sent through
 * oroM2mService, and its reply goes to the result and error consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class SaveOroWealthUserAuthStep(val source: SaveOroWealthUserSource,
                                         val emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>) :
    (Boolean) -> Unit {
    override fun invoke(isConnected: Boolean) {

        when (isConnected) {
            false -> {
                emitter.onError(NoInternetException())
                // The return stops the save request from going out after the stream has already
                // errored.
                return
            }
            else -> {}
        }

        val saveOrowealthUserDetailsRequest = SaveOroWealthUserDetailsRequest()
        saveOrowealthUserDetailsRequest.emailId = source.email
        saveOrowealthUserDetailsRequest.pan = source.pan
        saveOrowealthUserDetailsRequest.userId = source.userId

        source.restApi.executeCall(
            source.restApi.oroM2mService.saveUserDetails(saveOrowealthUserDetailsRequest),
            SaveOroWealthUserResultConsumer(this),
            SaveOroWealthUserErrorConsumer(this)
        )

    }
}
