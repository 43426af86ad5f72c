/*
 * Checks an OTP by passing the request's email and otp, in that order, to GenieApi.verifyOtp and
 * returning its VerifyOtpListener Observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.VerifyOtpRequest
import com.quarilia.data.entity.VerifyOtpListener
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class VerifyOtpUseCase(private val userRepository: GenieApi) : RequestUseCase<VerifyOtpListener, VerifyOtpRequest>() {
    override fun buildObservable(param: VerifyOtpRequest): Observable<VerifyOtpListener> {
        return userRepository.verifyOtp(param.email,param.otp)
    }
}
