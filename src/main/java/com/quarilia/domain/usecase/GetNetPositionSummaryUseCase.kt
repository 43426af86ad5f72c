/*
 * Fetches a page of NetPositionStockSummaryEntity for one portfolio through
 * getPortfolioItemDrafts.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NetPositionStockSummaryRequest
import com.quarilia.data.entity.NetPositionStockSummaryEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetNetPositionSummaryUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<ArrayList<NetPositionStockSummaryEntity>, NetPositionStockSummaryRequest>() {
    override fun buildObservable(param: NetPositionStockSummaryRequest): Observable<ArrayList<NetPositionStockSummaryEntity>> {
        // Portfolio id, page number and page size are passed in this order, unchanged, so paging
        // rules belong to the repository and not to this class.
        return userRepository.getPortfolioItemDrafts(param.portfolioId, param.pageNumber, param.pageSize)
    }
}
