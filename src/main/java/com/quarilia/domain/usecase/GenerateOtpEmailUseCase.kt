/*
 * Maps a GenerateOtpEmailRequest onto GenieApi.changePassword and returns its Observable of
 * CreatePasswordMapper unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GenerateOtpEmailUseCase(private val userRepository: GenieApi
) : RequestUseCase<CreatePasswordMapper, GenerateOtpEmailRequest>() {
    override fun buildObservable(param: GenerateOtpEmailRequest): Observable<CreatePasswordMapper> {
        // email goes in as id, referrer as password and otpFor as confirmPassword. Each one is
        // asserted non-null with !!, so any null among them throws before changePassword runs.
        return userRepository.changePassword(
            id = param.email!!,
            password = param.referrer!!,
            confirmPassword = param.otpFor!!,
        )
    }

}
