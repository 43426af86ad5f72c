/*
 * Signs in with a one-time code through GenieApi and emits the OtpResultBuilder result.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.OtpLoginRequest
import com.quarilia.data.entity.OtpResultBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class OtpLoginUseCase(private val userRepository: GenieApi) : RequestUseCase<OtpResultBuilder, OtpLoginRequest>() {

    override fun buildObservable(param: OtpLoginRequest): Observable<OtpResultBuilder> {
        // Email, otpFor and referrer are forwarded as they are, and the repository decides what
        // each one means.
        return userRepository.signInWithCode(param.email, param.otpFor, param.referrer)
    }
}
