/*
 * Holds the phone number and OTP for one verification. Each subscription starts the connectivity
 * check with a new auth step bound to that subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.LoginResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class LoginSource(val restApi: RestApiImp, val cellNumber: String?, val otp: String) : ObservableOnSubscribe<Response<LoginResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {
        restApi.checkInternetConnection(
            LoginAuthStep(
                this,
                emitter
            )
        )
    }
}
