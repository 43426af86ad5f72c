/*
 * Fetches a portfolio's top gainers and losers from PortfolioApi.getTopGainersLosers as a
 * PortfolioTopGainersLoosersEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioStockSummaryValueRequest
import com.quarilia.data.entity.PortfolioTopGainersLoosersEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class StockSummaryValueUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PortfolioTopGainersLoosersEntity,PortfolioStockSummaryValueRequest>() {

        /**
         * Only portfolioId is read from the request, and the repository's Observable is returned
         * unchanged.
         */
        override fun buildObservable(param: PortfolioStockSummaryValueRequest):
                    Observable<PortfolioTopGainersLoosersEntity> {
                    return portfolioRepository.getTopGainersLosers(param.portfolioId)
                }
}
