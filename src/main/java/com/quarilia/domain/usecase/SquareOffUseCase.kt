package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SquareOffRequest
import com.quarilia.data.entity.TextFilterMapper
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * Square off user order
 */
class SquareOffUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<TextFilterMapper, SquareOffRequest>() {

    /**
     * Named arguments keep price and quantity on their own parameters whatever the parameter order
     * in squareOff. Only these seven fields are sent.
     */
    override fun buildObservable(param: SquareOffRequest): Observable<TextFilterMapper> =
        portfolioRepository.squareOff(
            exchangeCode = param.exchangeCode,
            portfolioId = param.portfolioId,
            price = param.price,
            product = param.product,
            quantity = param.quantity,
            stockName = param.stockName,
            tickerId = param.tickerId
        )
}
