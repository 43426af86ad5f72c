/*
 * Asks GenieApi for a portfolio item summary built from a ConvertNetPositionRequest's exchange,
 * portfolio, product, quantity and ticker fields.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ConvertNetPositionRequest
import com.quarilia.data.entity.PortfolioItemMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class ConvertNetPositionUseCase(private val userRepository: GenieApi):
    RequestUseCase<PortfolioItemMapper,ConvertNetPositionRequest>() {
    override fun buildObservable(param: ConvertNetPositionRequest): Observable<PortfolioItemMapper> {
        // products and tickerId must be set, since !! throws on either; the other three values
        // pass as they are.
        return userRepository.getPortfolioItemSummary(param.exchangeCode,param.portfolioId,param.products!!
        ,param.quantity,param.tickerId!!)
    }
}
