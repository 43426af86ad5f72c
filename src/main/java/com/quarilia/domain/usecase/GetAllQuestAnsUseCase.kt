/*
 * Exposes the user repository's getQa call, which takes no arguments, as a request use case. The
 * EmptyRequest parameter only fits the base type and is not read.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.GetAllQuestAnsEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetAllQuestAnsUseCase(private val userRepository: GenieApi) :
    RequestUseCase<GetAllQuestAnsEntity, EmptyRequest>() {

    override fun buildObservable(param: EmptyRequest): Observable<GetAllQuestAnsEntity> = userRepository.getQa()
}
