/*
 * Fetches the PortfolioNameInput for a portfolio id from PortfolioApi.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class PortfolioUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<PortfolioNameInput, Int>() {

    override fun buildObservable(param: Int): Observable<PortfolioNameInput> {
        return loadPortfolio(param)
    }

    /**
     * Calling this directly returns the raw repository observable, without execute's connectivity
     * retry, io and main-thread scheduling, or disposal tracking.
     */
    fun loadPortfolio(portfolioId: Int): Observable<PortfolioNameInput> {
        return portfolioRepository.getPortfolioNameInput(portfolioId)
    }
}
