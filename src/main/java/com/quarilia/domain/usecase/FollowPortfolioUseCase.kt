/*
 * Follows a portfolio by passing a FollowPortfolioRequest to PortfolioApi.followPortfolio,
 * yielding a PortfolioNameInput.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class FollowPortfolioUseCase(private val portfolioRepository: PortfolioApi):
    RequestUseCase<PortfolioNameInput,FollowPortfolioRequest>(){

    override fun buildObservable(param: FollowPortfolioRequest): Observable<PortfolioNameInput> {
        // Unlike its sibling use cases, which unpack fields, this one forwards the request object
        // whole.
        return portfolioRepository.followPortfolio(param)
    }
}
