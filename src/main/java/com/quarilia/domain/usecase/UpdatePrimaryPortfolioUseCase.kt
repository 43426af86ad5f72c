package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.repository.PortfolioApi
import io.reactivex.i_2

class UpdatePrimaryPortfolioUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PrimaryPortfolioModel, UpdatePrimaryPortfolioRequest>() {

    /**
     * portfolioId comes before userId; keep this order in step with updatePrimaryPortfolio's
     * parameters.
     */
    override fun run(param: UpdatePrimaryPortfolioRequest): i_2<PrimaryPortfolioModel> =
        portfolioRepository.updatePrimaryPortfolio(
            param.portfolioId,
            param.userId
        )

}
