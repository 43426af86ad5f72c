package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.entity.WelcomeStateDetailsBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class MobileLoginUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<WelcomeStateDetailsBuilder, HomeMobileLoginRequest>() {
    override fun execute(param: HomeMobileLoginRequest): i_2<WelcomeStateDetailsBuilder> {
        // All three fields are asserted non-null; any null throws NullPointerException before the
        // repository is called.
        return userRepository.homeMobileLogin(param.cellNumber!!, param.referrer!!, param.otpFor!!)
    }

}
