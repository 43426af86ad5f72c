package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.QaMapper2
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetAllQuestAnsUseCase(private val userRepository: GenieApi) :
    RequestUseCase<QaMapper2, EmptyRequest>() {

    /**
     * Settings are read through getQa, and the EmptyRequest param is ignored.
     */
    override fun buildObservable(param: EmptyRequest): Observable<QaMapper2> = userRepository.getQa()
}
