/*
 * Sends a mobile OTP login through GenieApi.resendOtp using the request's phone number, newsletter
 * consent, OTP and referrer.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LoginMobileOtpRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class LoginOtpUseCase(private val userRepository: GenieApi) : RequestUseCase<SendOtpState, LoginMobileOtpRequest>() {
    override fun buildObservable(param: LoginMobileOtpRequest): Observable<SendOtpState>{
        // All four fields must be non-null; the first null one makes !! throw before any
        // repository call.
        return userRepository.resendOtp(param.cellNumber!!, param.newsletterConsent!!, param.otp!!, param.referrer!!)
    }
}
