/*
 * Holds the email, PAN and user id for one save. Each subscription starts the connectivity check
 * with a new auth step bound to that subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class SaveOroWealthUserSource(val restApi: RestApiImp, val email: String, val pan: String, val userId: Int) : ObservableOnSubscribe<Response<SaveOroWealthUserDetailsResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>) {
        restApi.checkInternetConnection(
            SaveOroWealthUserAuthStep(
                this,
                emitter
            )
        )
    }
}
