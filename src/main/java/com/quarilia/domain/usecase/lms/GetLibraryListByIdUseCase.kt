/*
 * Requests a page of Catalog entries for a category by forwarding categoryId, pageNo, pageSize and
 * userId, in that positional order, to the repository's getCatalog without changing the result.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.GetLibraryListByIdRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Catalog
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetLibraryListByIdUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Catalog, GetLibraryListByIdRequest>() {
    override fun buildObservable(param: GetLibraryListByIdRequest): Observable<Catalog> {
        return userRepository.getCatalog(param.categoryId, param.pageNo, param.pageSize, param.userId)
    }
}
