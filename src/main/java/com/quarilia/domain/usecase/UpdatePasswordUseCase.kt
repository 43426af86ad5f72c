/*
 * Sends an UpdatePasswordRequest's isEmail flag, password and repeated password to the user
 * repository's generateSessionToken and returns the ResetPasswordMapper stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UpdatePasswordRequest
import com.quarilia.data.entity.ResetPasswordMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UpdatePasswordUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ResetPasswordMapper, UpdatePasswordRequest>() {

    override fun buildObservable(param: UpdatePasswordRequest): Observable<ResetPasswordMapper> {
        // The order isEmail, password, repeatPassword must match generateSessionToken's
        // parameters.
        return userRepository.generateSessionToken(
            param.isEmail,
            param.password,
            param.repeatPassword
        )
    }
}
