/*
 * Fetches one page of price ticks from PortfolioApi.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dashboard.TrendingStocksRequest
import com.quarilia.data.entity.PriceTick
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class TrendingStocksUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<ArrayList<PriceTick>, TrendingStocksRequest>() {

    override fun buildObservable(param: TrendingStocksRequest): Observable<ArrayList<PriceTick>> {
        // Only the page number and page size are read from TrendingStocksRequest, and they pass
        // through unchanged.
        return portfolioRepository.getPriceTicks(param.pageNumber, param.pageSize)
    }
}
