/*
 * Fetches one page of GeniePointsModel items from PortfolioApi, passing the request's pageNo and
 * pageSize straight through and returning the repository's Observable unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ArenaGameFaqsRequest
import com.quarilia.data.entity.GeniePointsModel
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class ArenaGameFaqsUseCase(private val portfolioRepository:PortfolioApi):RequestUseCase<ArrayList<GeniePointsModel>, ArenaGameFaqsRequest>() {

    override fun buildObservable(param: ArenaGameFaqsRequest): Observable<ArrayList<GeniePointsModel>> {
        return portfolioRepository.getGeniePointsPage(param.pageNo,param.pageSize)
    }
}
