/*
 * Places an order on an existing portfolio through PortfolioApi.placeOrder, returning a
 * CreatePortfolioEntity stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class PortfolioOrderUseCase(private val portfolioRepository:PortfolioApi):RequestUseCase<CreatePortfolioEntity, PortfolioOrderRequest>() {

    override fun buildObservable(param: PortfolioOrderRequest): Observable<CreatePortfolioEntity> {
        // Nulls are replaced rather than rejected: a missing fund or stock list becomes an empty
        // list, and a missing portfolioId becomes 0.
        return portfolioRepository.placeOrder(param.mutual_funds?: arrayListOf(), param.portfolioId?:0, param.stocks?: arrayListOf())
    }
}
