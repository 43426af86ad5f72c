/*
 * Passes a whole GeniePortfolioRequest to createGeniePortfolio and emits the resulting
 * CreatePortfolioDraft.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.entity.CreatePortfolioDraft
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetGeniePortfolioUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<CreatePortfolioDraft, GeniePortfolioRequest>() {
    /**
     * The request object itself is handed on, not copied field by field.
     */
    override fun buildObservable(param: GeniePortfolioRequest): Observable<CreatePortfolioDraft> =
        portfolioRepository.createGeniePortfolio(param)
}
