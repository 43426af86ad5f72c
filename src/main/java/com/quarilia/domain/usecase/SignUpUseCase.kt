/*
 * Registers a user by unpacking every field of a SignUpRequest into the user repository's signUp
 * call and returning the RegistrationBuilder stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SignUpRequest
import com.quarilia.data.entity.RegistrationBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class SignUpUseCase(private val userRepository: GenieApi) :
    RequestUseCase<RegistrationBuilder, SignUpRequest>() {

    override fun buildObservable(param: SignUpRequest): Observable<RegistrationBuilder> {
        // Nine fields are passed by position, with password followed by repeatPassword. Their
        // order must match signUp's parameter list.
        return userRepository.signUp(
            param.name, param.email,
            param.source, param.referrer,
            param.password, param.repeatPassword,
            param.type, param.os,
            param.newsletterConsent
        )
    }
}
