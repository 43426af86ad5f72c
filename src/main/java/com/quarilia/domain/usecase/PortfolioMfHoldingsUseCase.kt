/*
 * Exposes one user's portfolio holding mappers as an RxJava request use case; buildObservable and
 * fetchPortfolio both return the same repository Observable for the given Int.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.PortfolioHoldingMapper
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable
import java.util.ArrayList

class PortfolioMfHoldingsUseCase(private val portfolioRepository: PortfolioApi): RequestUseCase<ArrayList<PortfolioHoldingMapper>, Int>() {
    override fun buildObservable(param: Int): Observable<ArrayList<PortfolioHoldingMapper>> {
        return fetchPortfolio(param)
    }

    /**
     * Public entry for callers holding the use case directly; buildObservable routes its Int param
     * here as the user id.
     */
    fun fetchPortfolio(userId: Int): Observable<ArrayList<PortfolioHoldingMapper>> {
        return portfolioRepository.getPortfolioHoldingMappers(userId)
    }
}
