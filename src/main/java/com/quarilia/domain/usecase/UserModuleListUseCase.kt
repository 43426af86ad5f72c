/*
 * Returns the Summary stream from GenieApi.getSummaryDetails for a GetModuleListRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.mapping2.Summary
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Get module list of user
 */
class UserModuleListUseCase(private val userRepository: GenieApi) : RequestUseCase<Summary, GetModuleListRequest>() {

    /**
     * userId comes first here, then pageNo and pageSize, the same order ModuleListUseCase uses for
     * getGamePortfolios.
     */
    override fun buildObservable(param: GetModuleListRequest): Observable<Summary> = userRepository.getSummaryDetails(param.userId, param.pageNo,
            param.pageSize)
}
