/*
 * Passes a GenerateOtpMobileRequest to GenieApi.createPassword and returns the CreatePasswordDraft
 * stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GenerateOtpMobileUseCase(private val userRepository: GenieApi) : RequestUseCase<CreatePasswordDraft, GenerateOtpMobileRequest>() {

    override fun buildObservable(param: GenerateOtpMobileRequest): Observable<CreatePasswordDraft> {
        // The order here is cellNumber, otpFor, referrer, not the cellNumber, referrer, otpFor of
        // GenerateOtpMobileAltUseCase; each field must be non-null or !! throws.
        return userRepository.createPassword(param.cellNumber!!, param.otpFor!!, param.referrer!!)
    }
}
