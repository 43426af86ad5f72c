/*
 * Passes moduleId and userId from GetLessonQuizByIdRequest to the repository's getGroups and
 * returns its Groups Observable; PreviewAnswersUseCase sends the same two fields to getGroupList
 * instead.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.GetLessonQuizByIdRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Groups
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetLessonQuizByIdUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Groups, GetLessonQuizByIdRequest>() {
    override fun buildObservable(param: GetLessonQuizByIdRequest): Observable<Groups> {
        return userRepository.getGroups(param.moduleId, param.userId)
    }
}
