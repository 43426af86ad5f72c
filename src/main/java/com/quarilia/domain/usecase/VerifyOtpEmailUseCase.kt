/*
 * Maps a VerifyOtpEmailRequest onto GenieApi.sendSignUpOtp and returns the Observable of
 * SendOtpState from that call.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.VerifyOtpEmailRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class VerifyOtpEmailUseCase (private val userRepository: GenieApi
) : RequestUseCase<SendOtpState, VerifyOtpEmailRequest>() {
    override fun buildObservable(param: VerifyOtpEmailRequest): Observable<SendOtpState> {
        // Eight request fields map onto differently named parameters, for example name as
        // sessionId, otp as surname and type as country. Unlike the OTP use cases that use !!,
        // this method asserts nothing non-null.
        return userRepository.sendSignUpOtp(
            accountId =  param.email,
            sessionId =  param.name,
            isResend =  param.newsletterConsent,
            firstName =  param.os,
            surname =  param.otp,
            email = param.referrer,
            telephone = param.source,
            country = param.type
        )
    }
}
