/*
 * Calculates one portfolio by its integer id through the portfolio repository. Callers reach it
 * either directly through getPortfolio or through the generic buildObservable path.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetPortfolioByIdUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PortfolioCalculationEntity, Any?>() {

    fun getPortfolio(id: Int): Observable<PortfolioCalculationEntity> {
        return portfolioRepository.calculatePortfolio(id)
    }

    /**
     * The parameter is typed Any? but must be a non-null Int. Any other value, null included,
     * makes the cast throw.
     */
    override fun buildObservable(param: Any?): Observable<PortfolioCalculationEntity> =
        getPortfolio(param as Int)
}
