/*
 * Fetches SummaryValuesEntity for one portfolio through PortfolioApi.getSummaryValues.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioMutualFundPerformanceRequest
import com.quarilia.data.entity.SummaryValuesEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * Get Mutual Fund performance data
 */
class PortfolioMutualFundPerformanceUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<SummaryValuesEntity, PortfolioMutualFundPerformanceRequest>() {

    /**
     * Only portfolioId is read; PortfolioStockPerformanceUseCase and PortfolioStockSummaryUseCase
     * also pass a lone portfolioId, each to its own PortfolioApi call.
     */
    override fun buildObservable(param: PortfolioMutualFundPerformanceRequest): Observable<SummaryValuesEntity> =
        portfolioRepository.getSummaryValues(param.portfolioId)
}
