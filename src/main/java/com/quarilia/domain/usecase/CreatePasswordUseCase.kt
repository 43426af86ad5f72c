/*
 * Sends a CreatePasswordRequest to GenieApi.resetPassword and returns the repository's Observable
 * of ResetPasswordMapper unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CreatePasswordRequest
import com.quarilia.data.entity.ResetPasswordMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class CreatePasswordUseCase(private val userRepository: GenieApi
) : RequestUseCase<ResetPasswordMapper, CreatePasswordRequest>() {
    override fun buildObservable(param: CreatePasswordRequest): Observable<ResetPasswordMapper> {
        // oldPassword is passed as id, password as password and repeatPassword as confirmPassword.
        // This method does not compare password with repeatPassword.
        return userRepository.resetPassword(
            id =  param.oldPassword,
            password =  param.password,
            confirmPassword =  param.repeatPassword

        )
    }

}
