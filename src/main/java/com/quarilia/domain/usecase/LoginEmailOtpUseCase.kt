package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LoginEmailOtpRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * This use case is responsible to call api to verify otp
 */
class LoginEmailOtpUseCase (private val userRepository: GenieApi) :
    RequestUseCase<SendOtpState, LoginEmailOtpRequest>() {

    /**
     * Each !! throws NullPointerException when its field is null, before loginEmailOtp runs, so
     * all four fields must be set.
     */
    override fun buildObservable(param: LoginEmailOtpRequest): Observable<SendOtpState> =
        userRepository.sendOtp(param.email!!, param.newsletterConsent!!, param.otp!!, param.referrer!!)
}
