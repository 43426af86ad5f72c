/*
 * Passes the request's portfolioId and userId to the portfolio repository's getPrimaryPortfolio
 * and returns the PrimaryPortfolioModel stream as this use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class UpdatePrimaryPortfolioUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PrimaryPortfolioModel, UpdatePrimaryPortfolioRequest>() {

    /**
     * The portfolio id comes before the user id, matching getPrimaryPortfolio's parameter order.
     */
    override fun buildObservable(param: UpdatePrimaryPortfolioRequest): Observable<PrimaryPortfolioModel> =
        portfolioRepository.getPrimaryPortfolio(
            param.portfolioId,
            param.userId
        )

}
