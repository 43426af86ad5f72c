/*
 * Maps a ForgetPasswordMobileOtpRequest onto GenieApi.sendLoginOtp, sending cellNumber as
 * accountId and otp as sessionId, and returns the Observable of SendOtpState.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ForgetPasswordMobileOtpRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class ForgetPasswordMobileOtpUseCase(private val userRepository: GenieApi)
    : RequestUseCase<SendOtpState,ForgetPasswordMobileOtpRequest>() {
    override fun buildObservable(param: ForgetPasswordMobileOtpRequest): Observable<SendOtpState> {
       // Both values use !!, so a null cellNumber or otp throws a NullPointerException here,
       // before sendLoginOtp is called.
       return userRepository.sendLoginOtp(
            accountId = param.cellNumber!!,
            sessionId = param.otp!!
        )
    }
}
