package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.VerifyOtpEmailRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class VerifyOtpEmailUseCase (private val userRepository: GenieApi
) : RequestUseCase<SendOtpState, VerifyOtpEmailRequest>() {
    override fun buildObservable(param: VerifyOtpEmailRequest): Observable<SendOtpState> {
        // Every field is forwarded unchanged and by name; unlike the login-link OTP use cases,
        // nothing here asserts non-null.
        return userRepository.verifyOtpEmail(
            email =  param.email,
            name =  param.name,
            newsletterConsent =  param.newsletterConsent,
            os =  param.os,
            otp =  param.otp,
            referrer = param.referrer,
            source = param.source,
            type = param.type
        )
    }
}
