/*
 * Sends a GenieQaRequest to GenieApi.askGenie and emits the QaMapper reply.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.entity.QaMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GenieQaUseCase(private val userRepository: GenieApi) : RequestUseCase<QaMapper, GenieQaRequest>() {

    override fun buildObservable(param: GenieQaRequest): Observable<QaMapper> {
        // The whole request object is forwarded as it is, not unpacked into fields.
        return userRepository.askGenie(param)
    }
}
