/*
 * Forwards a PostQARequest to GenieApi.getQaList and returns that call's Observable of QaMapper.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.onboarding.qa.PostQARequest
import com.quarilia.data.entity.QaMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PostQAUseCase(private val userRepository: GenieApi): RequestUseCase<QaMapper, PostQARequest>() {
    override fun buildObservable(param: PostQARequest): Observable<QaMapper> {
        // answerId is sent as id, questionId as page and userId as pageSize.
        return userRepository.getQaList(
            id = param.answerId,
            page = param.questionId,
            pageSize = param.userId
        )
    }
}
