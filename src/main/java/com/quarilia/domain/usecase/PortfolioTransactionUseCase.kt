/*
 * Forwards a PortfolioTransactionRequest to PortfolioApi.getPortfolioSummaries and returns the
 * Observable of ArrayList<PortfolioSummaryMapper> it produces.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioTransactionRequest
import com.quarilia.data.entity.PortfolioSummaryMapper
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable
import java.util.ArrayList

class PortfolioTransactionUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<ArrayList<PortfolioSummaryMapper>, PortfolioTransactionRequest>() {
    override fun buildObservable(param: PortfolioTransactionRequest): Observable<ArrayList<PortfolioSummaryMapper>> {
        // pageNumber goes in as ownerId, pageSize as type, portfolioId as size and status as
        // sessionId. Because these are named arguments, the pairing decides where each value
        // lands, not the line order.
        return portfolioRepository.getPortfolioSummaries(
            ownerId = param.pageNumber,
            type = param.pageSize,
            size = param.portfolioId,
            sessionId = param.status,
        )
    }
}
