/*
 * Forwards a ReadChapterByIdRequest to the repository's getAddress with moduleId, chapterId,
 * readStatus and userId in that positional order, returning the Address Observable the repository
 * produces without transformation.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.ReadChapterByIdRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Address
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class ReadChapterByIdUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Address, ReadChapterByIdRequest>() {
    override fun buildObservable(param: ReadChapterByIdRequest): Observable<Address> {
        return userRepository.getAddress(param.moduleId, param.chapterId, param.readStatus, param.userId)
    }
}
