/*
 * Emits the PortfolioMapper that PortfolioApi.getPortfolio returns for the request's user id.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.entity.PortfolioMapper
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GenieRecommendationUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<PortfolioMapper, GenieRecommendationRequest>() {

    override fun buildObservable(param: GenieRecommendationRequest): Observable<PortfolioMapper> {
        // Only userId is read from the GenieRecommendationRequest, and no other field reaches the
        // repository.
        return portfolioRepository.getPortfolio(param.userId)
    }
}
