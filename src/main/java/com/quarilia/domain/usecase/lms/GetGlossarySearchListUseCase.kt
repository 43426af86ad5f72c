/*
 * Forwards a GetGlossarySearchListRequest's pageNo, pageSize and term_name, in that order, to the
 * repository's getAttributes and returns the Attributes Observable as is; only these three fields
 * are passed.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.GetGlossarySearchListRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Attributes
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetGlossarySearchListUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Attributes, GetGlossarySearchListRequest>() {
    override fun buildObservable(param: GetGlossarySearchListRequest): Observable<Attributes> {
        return userRepository.getAttributes(param.pageNo, param.pageSize, param.term_name)
    }
}
