/*
 * Passes a HomeMobileLoginRequest's cell number, referrer and otpFor to getWelcomeStateDetails,
 * emitting a WelcomeStateDetailsBuilder.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.entity.WelcomeStateDetailsBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class MobileLoginUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<WelcomeStateDetailsBuilder, HomeMobileLoginRequest>() {
    override fun buildObservable(param: HomeMobileLoginRequest): Observable<WelcomeStateDetailsBuilder> {
        // A null in any of the three fields throws NullPointerException from buildObservable
        // itself.
        return userRepository.getWelcomeStateDetails(param.cellNumber!!, param.referrer!!, param.otpFor!!)
    }

}
