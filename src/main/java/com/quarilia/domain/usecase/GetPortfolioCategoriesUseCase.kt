/*
 * Loads portfolio update entries for one user by passing only the PortfolioCategoryRequest's
 * userId to the portfolio repository's getPortfolioUpdates. It returns that list stream as this
 * use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioCategoryRequest
import com.quarilia.data.portfolio.PortfolioUpdateEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetPortfolioCategoriesUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<ArrayList<PortfolioUpdateEntity>,
            PortfolioCategoryRequest>() {

    override fun buildObservable(param: PortfolioCategoryRequest): Observable<ArrayList<PortfolioUpdateEntity>> =
        portfolioRepository.getPortfolioUpdates(param.userId)
}
