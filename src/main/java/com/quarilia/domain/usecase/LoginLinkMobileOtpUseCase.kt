/*
 * Sends a LoginLinkMobileOtpRequest to GenieApi.sendDeviceOtp and returns the Observable of
 * SendOtpState from that call.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class LoginLinkMobileOtpUseCase(private val userRepository: GenieApi)
    : RequestUseCase<SendOtpState, LoginLinkMobileOtpRequest>(){
    override fun buildObservable(param: LoginLinkMobileOtpRequest): Observable<SendOtpState> {
        // cellNumber, otpFor, otp, referrer and newsletterConsent map to username, password,
        // token, deviceId and pushToken. Each uses !!, so the first null in that order throws
        // before sendDeviceOtp is called.
        return userRepository.sendDeviceOtp(
            username = param.cellNumber!!,
            password = param.otpFor!!,
            token = param.otp!!,
            deviceId = param.referrer!!,
            pushToken = param.newsletterConsent!!
        )
    }
}
