/*
 * Requests a page of Categories for a module by passing moduleId, pageNo, pageSize and userId from
 * GetChapterByIdRequest to the repository's getCategories, in that order, without transforming the
 * result.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.GetChapterByIdRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Categories
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetChapterByIdUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Categories, GetChapterByIdRequest>() {
    override fun buildObservable(param: GetChapterByIdRequest): Observable<Categories> {
        return userRepository.getCategories(param.moduleId, param.pageNo, param.pageSize, param.userId)
    }
}
