/*
 * Signs a user in with email and password through GenieApi.signIn and returns its Observable of
 * OtpResultBuilder.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmailLoginRequest
import com.quarilia.data.entity.OtpResultBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class EmailLoginUseCase (private val userRepository: GenieApi) :
    RequestUseCase<OtpResultBuilder, EmailLoginRequest>() {
    override fun buildObservable(param: EmailLoginRequest) : Observable<OtpResultBuilder>{
        // Both credentials go through unchanged; nothing is trimmed or checked here.
        return userRepository.signIn(param.email,param.password)
    }
}
