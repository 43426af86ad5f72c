/*
 * Loads a page of GamePortfolioListEntity items for a user via PortfolioApi.getGamePortfolios,
 * taking a GetModuleListRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.data.entity.GamePortfolioListEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * Get module list
 */
class ModuleListUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<java.util.ArrayList<GamePortfolioListEntity>, GetModuleListRequest>() {
    /**
     * GetModuleListRequest is also taken by UserModuleListUseCase, which sends the same userId,
     * pageNo and pageSize to a different repository call.
     */
    override fun buildObservable(param: GetModuleListRequest): Observable<java.util.ArrayList<GamePortfolioListEntity>> =
        portfolioRepository.getGamePortfolios(param.userId, param.pageNo, param.pageSize)
}
