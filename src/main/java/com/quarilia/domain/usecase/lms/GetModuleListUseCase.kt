/*
 * Fetches a paged Summary through the repository's getSummary; the order here is userId, pageNo,
 * pageSize, unlike GetChapterByIdUseCase and GetLibraryListByIdUseCase, which put userId last.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Summary
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetModuleListUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Summary, GetModuleListRequest>() {
    override fun buildObservable(param: GetModuleListRequest): Observable<Summary> {
        return userRepository.getSummary(param.userId, param.pageNo, param.pageSize)
    }
}
