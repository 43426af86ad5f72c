/*
 * Loads a user's orders: only userId is read from GetUserPortfolioRequest and passed to
 * PortfolioApi.getOrders, whose OrderListEntity Observable is returned as is.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetUserPortfolioUseCase(private val portfolioRepository:PortfolioApi):RequestUseCase<OrderListEntity, GetUserPortfolioRequest>() {

    override fun buildObservable(param: GetUserPortfolioRequest): Observable<OrderListEntity> {
        return portfolioRepository.getOrders(param.userId)
    }
}
