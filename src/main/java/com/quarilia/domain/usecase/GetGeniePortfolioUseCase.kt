package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.entity.CreatePortfolioDraft
import com.quarilia.repository.PortfolioApi
import io.reactivex.i_2

class GetGeniePortfolioUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<CreatePortfolioDraft, GeniePortfolioRequest>() {
    /**
     * The whole request object is passed on, unlike siblings that unpack fields first.
     */
    override fun execute(param: GeniePortfolioRequest): i_2<CreatePortfolioDraft> =
        portfolioRepository.getGeniePortfolio(param)
}
