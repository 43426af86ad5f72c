/*
 * Sends a LoginLinkEmailOtpRequest to GenieApi.sendTokenOtp and returns the Observable of
 * SendOtpState from that call.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LoginLinkEmailOtpRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class LoginLinkEmailOtpUseCase(private val userRepository: GenieApi)
    :RequestUseCase<SendOtpState,LoginLinkEmailOtpRequest>(){
    override fun buildObservable(param: LoginLinkEmailOtpRequest): Observable<SendOtpState> {
        // email, otpFor, otp, referrer and newsletterConsent map to email, idToken, pushToken,
        // deviceId and accessToken. All five use !!, so the first null in that order throws before
        // sendTokenOtp is called.
        return userRepository.sendTokenOtp(
            email = param.email!!,
            idToken = param.otpFor!!,
            pushToken = param.otp!!,
            deviceId = param.referrer!!,
            accessToken = param.newsletterConsent!!
        )
    }
}
