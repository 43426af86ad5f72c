/*
 * Fetches PortfolioMetricsEntity for one portfolio via PortfolioApi.getPortfolioMetrics.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioStockPerformanceRequest
import com.quarilia.data.entity.PortfolioMetricsEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * Get stock performance data
 */
class PortfolioStockPerformanceUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PortfolioMetricsEntity, PortfolioStockPerformanceRequest>() {

    /**
     * portfolioId is forwarded unchanged and is the only request field read; the repository's
     * stream is returned without mapping.
     */
    override fun buildObservable(param: PortfolioStockPerformanceRequest): Observable<PortfolioMetricsEntity> =
        portfolioRepository.getPortfolioMetrics(param.portfolioId)
}
