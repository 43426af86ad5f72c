/*
 * Passes the whole PortfolioLineRequest to the portfolio repository's getPortfolioLines and
 * returns the resulting stream of PortfolioEntity lists unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.entity.PortfolioEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetPortfolioLinesUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<ArrayList<PortfolioEntity>, PortfolioLineRequest>() {

    override fun buildObservable(param: PortfolioLineRequest): Observable<ArrayList<PortfolioEntity>> =
        portfolioRepository.getPortfolioLines(param)
}
