/*
 * Fetches allocation entities from PortfolioApi for a bubble chart, run through
 * RequestUseCase.execute.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.entity.AllocationEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class BubbleChartUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<ArrayList<AllocationEntity>, BubbleChartRequest>() {

    override fun buildObservable(param: BubbleChartRequest): Observable<ArrayList<AllocationEntity>> {
        // The request fields go to the repository by position: chart type, portfolio id, sector
        // id, then user id.
        return portfolioRepository.getAllocations(param.bubbleChartType, param.portfolioId, param.sectorId, param.userId)
    }
}
