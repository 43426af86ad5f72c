/*
 * Starts a mobile password login by calling GenieApi.requestOtp with the request's phone number,
 * newsletter consent, password and referrer.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LoginMobilePasswordRequest
import com.quarilia.data.entity.OtpRequestBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PasswordLoginUseCase(private val userRepository: GenieApi) : RequestUseCase<OtpRequestBuilder, LoginMobilePasswordRequest>() {
    override fun buildObservable(param: LoginMobilePasswordRequest): Observable<OtpRequestBuilder>{
        // Every field is asserted with !!, so a request missing, say, referrer throws before
        // reaching the repository.
        return userRepository.requestOtp(param.cellNumber!!, param.newsletterConsent!!, param.password!!, param.referrer!!)
    }
}
