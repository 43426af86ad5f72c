/*
 * Exposes the user repository's getOtpRequest call, which takes no arguments, as a request use
 * case returning an OtpRequestEntity stream. The EmptyRequest parameter is not read.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetUserProfileUseCase(private val userRepository: GenieApi) :
    RequestUseCase<OtpRequestEntity, EmptyRequest>() {

    override fun buildObservable(param: EmptyRequest): Observable<OtpRequestEntity> =
        userRepository.getOtpRequest()
}
