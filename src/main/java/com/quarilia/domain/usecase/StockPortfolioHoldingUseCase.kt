/*
 * Loads the holdings of one portfolio: only portfolioId is read from
 * PortfolioStockPerformanceRequest and passed to PortfolioApi.getPortfolioHoldings, and the list
 * Observable is returned unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioStockPerformanceRequest
import com.quarilia.data.entity.PortfolioHoldingEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class StockPortfolioHoldingUseCase(private val portfolioRepository:PortfolioApi):RequestUseCase<ArrayList<PortfolioHoldingEntity>,
    PortfolioStockPerformanceRequest>() {

    override fun buildObservable(param: PortfolioStockPerformanceRequest): Observable<ArrayList<PortfolioHoldingEntity>> {
        return portfolioRepository.getPortfolioHoldings(param.portfolioId)
    }
}
