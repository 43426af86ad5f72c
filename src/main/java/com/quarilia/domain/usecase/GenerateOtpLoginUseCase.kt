/*
 * Calls GenieApi.validate with the request's email, referrer and otpFor, and returns the
 * SendOtpRequestMapper Observable unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.entity.SendOtpRequestMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GenerateOtpLoginUseCase(private val userRepository: GenieApi) : RequestUseCase<SendOtpRequestMapper, GenerateOtpEmailRequest>() {

    override fun buildObservable(param: GenerateOtpEmailRequest): Observable<SendOtpRequestMapper> {
        // All three fields must be set; a null in any of them throws NullPointerException here,
        // before the call is made.
        return userRepository.validate(param.email!!,param.referrer!!, param.otpFor!!)
    }
}
