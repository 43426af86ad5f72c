/*
 * Maps a VerifyOtpMobileRequest onto GenieApi.sendProfileOtp and returns the Observable of
 * SendOtpState from that call.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.VerifyOtpMobileRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class VerifyOtpMobileUseCase (private val userRepository: GenieApi
) : RequestUseCase<SendOtpState, VerifyOtpMobileRequest>() {
    override fun buildObservable(param: VerifyOtpMobileRequest): Observable<SendOtpState> {
        // Eight request fields map onto differently named parameters, for example cellNumber as
        // email, otp as firstName and type as streetAddress. This method asserts nothing non-null,
        // so values pass through as they are.
        return userRepository.sendProfileOtp(
            email = param.cellNumber,
            provider = param.name,
            isResend = param.newsletterConsent,
            password = param.os,
            firstName = param.otp,
            surname = param.referrer,
            deviceName = param.source,
            streetAddress = param.type
        )

    }
}
