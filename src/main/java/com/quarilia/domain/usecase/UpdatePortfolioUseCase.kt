/*
 * Saves a portfolio by unpacking all ten fields of an UpdatePortfolioRequest into the portfolio
 * repository's savePortfolio call and returning the resulting PortfolioNameEntity stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UpdatePortfolioRequest
import com.quarilia.data.entity.PortfolioNameEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class UpdatePortfolioUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PortfolioNameEntity, UpdatePortfolioRequest>() {

    override fun buildObservable(param: UpdatePortfolioRequest): Observable<PortfolioNameEntity> {
        // Every field is forced with !!, so all ten must be set. Any null throws
        // NullPointerException while the observable is built, before savePortfolio runs.
        return portfolioRepository.savePortfolio(
            param.cashInHand!!,
            param.portfolioPublic!!,
            param.currentGamingMode!!,
            param.mutualFunds!!,
            param.portfolioName!!,
            param.portfolioTypeEnum!!,
            param.portfolioTypeId!!,
            param.stocks!!,
            param.userId!!,
            param.portfolioId!!
        )
    }
}
