/*
 * Fetches the PortfolioEntry for one portfolio through PortfolioApi.getPortfolioEntry.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioStockSummaryValueRequest
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * This use case is used to get the stock summary data
 */
class PortfolioStockSummaryUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PortfolioEntry, PortfolioStockSummaryValueRequest>() {

    /**
     * No transformation happens here: portfolioId goes straight to the repository, and its
     * Observable is the result RequestUseCase works with.
     */
    override fun buildObservable(param: PortfolioStockSummaryValueRequest): Observable<PortfolioEntry> =
        portfolioRepository.getPortfolioEntry(param.portfolioId)
}
