package com.quarilia.domain.usecase

import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.i_2

class GetPortfolioByIdUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PortfolioCalculationEntity, Any?>() {

    fun getPortfolio(id: Int): i_2<PortfolioCalculationEntity?> {
        return portfolioRepository.getPortfolioCalculation(id)
    }

    /**
     * param must be a non-null Int; any other value fails the cast before the repository is
     * called.
     */
    override fun run(param: Any?): i_2<PortfolioCalculationEntity?> =
        getPortfolio(param as Int)
}
