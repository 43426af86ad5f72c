/*
 * Creates a portfolio by unpacking every CreatePortfolioRequest field into
 * PortfolioApi.createPortfolio and returning the resulting CreatePortfolioEntity stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class CreatePortfolioUseCase(private val portfolioRepository: PortfolioApi):RequestUseCase<CreatePortfolioEntity, CreatePortfolioRequest>() {

    override fun buildObservable(param: CreatePortfolioRequest): Observable<CreatePortfolioEntity> {
        // Arguments are positional, so their order must match createPortfolio's parameter list;
        // nothing here defaults or checks any field.
        return portfolioRepository.createPortfolio(param.cashInHand,param.currentGamingMode,
            param.mutual_funds,param.portfolioName,param.portfolioTypeId,param.portfolioTypeEnum,
            param.stocks,param.userId,param.gameId )
    }
}
