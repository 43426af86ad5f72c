/*
 * Sends email, newsletter consent, password and referrer to GenieApi.requestEmailOtp and exposes
 * the OtpRequestBuilder stream it returns.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LoginEmailPasswordRequest
import com.quarilia.data.entity.OtpRequestBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * This use case is used to login using email and password
 */
class LoginEmailPasswordUseCase(private val userRepository: GenieApi) :
    RequestUseCase<OtpRequestBuilder, LoginEmailPasswordRequest>() {

    /**
     * Each field is forced with !!, so a null one throws NullPointerException while the Observable
     * is being built, before anything is emitted or subscribed.
     */
    override fun buildObservable(param: LoginEmailPasswordRequest): Observable<OtpRequestBuilder> =
        userRepository.requestEmailOtp(param.email!!, param.newsletterConsent!!, param.password!!, param.referrer!!)
}
