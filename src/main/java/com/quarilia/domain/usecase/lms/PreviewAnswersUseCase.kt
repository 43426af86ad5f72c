/*
 * Sends moduleId and userId from a PreviewAnswersRequest to the repository's getGroupList and
 * returns the Groups Observable unchanged, the same result type GetLessonQuizByIdUseCase produces.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.PreviewAnswersRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Groups
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PreviewAnswersUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Groups, PreviewAnswersRequest>() {
    override fun buildObservable(param: PreviewAnswersRequest): Observable<Groups> {
        return userRepository.getGroupList(param.moduleId, param.userId)
    }
}
