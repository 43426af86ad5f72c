/*
 * Sends the request's cellNumber, referrer and otpFor to GenieApi.verifyOtpCode and returns its
 * OtpVerifyMapper Observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GenerateOtpMobileAltUseCase(private val userRepository: GenieApi) : RequestUseCase<OtpVerifyMapper, GenerateOtpMobileRequest>() {

    override fun buildObservable(param: GenerateOtpMobileRequest): Observable<OtpVerifyMapper> {
        // A null in any of the three fields throws NullPointerException before the repository is
        // reached.
        return userRepository.verifyOtpCode(param.cellNumber!!, param.referrer!!, param.otpFor!!)
    }
}
