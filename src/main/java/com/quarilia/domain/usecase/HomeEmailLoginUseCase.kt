/*
 * Passes a HomeEmailLoginRequest's email, referrer and otpFor to getWelcomeState and emits a
 * WelcomeStateBuilder.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.entity.WelcomeStateBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class HomeEmailLoginUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<WelcomeStateBuilder, HomeEmailLoginRequest>() {
    override fun buildObservable(param: HomeEmailLoginRequest): Observable<WelcomeStateBuilder> {
        // The values are forwarded as they are; this class adds no null or format checks.
        return userRepository.getWelcomeState(param.email, param.referrer, param.otpFor)
    }
}
