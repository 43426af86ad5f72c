/*
 * Maps a ForgetPasswordEmailOtpRequest onto GenieApi.logout, passing email as accountId and otp as
 * sessionId, and returns that call's Observable of SendOtpState.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ForgetPasswordEmailOtpRequest
import com.quarilia.data.entity.SendOtpState
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class ForgetPasswordEmailOtpUseCase(private val userRepository: GenieApi)
    :RequestUseCase<SendOtpState,ForgetPasswordEmailOtpRequest>(){
    override fun buildObservable(param: ForgetPasswordEmailOtpRequest): Observable<SendOtpState> {
        // Both fields are forced non-null with !!, so a null email or otp throws a
        // NullPointerException inside buildObservable before logout is reached.
        return userRepository.logout(
            accountId = param.email!!,
            sessionId = param.otp!!
        )
    }
}
