/*
 * Fetches a Range for one user by passing only the userId from GetLessonCountRequest to the
 * repository's getRange; no other request field is used here.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.GetLessonCountRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Range
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetLessonCountUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Range, GetLessonCountRequest>() {
    override fun buildObservable(param: GetLessonCountRequest): Observable<Range> {
        return userRepository.getRange(param.userId)
    }
}
