/*
 * Sends a SquareOffRequest to PortfolioApi.filterByText and returns the TextFilterMapper stream.
 */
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
     * Seven named arguments carry exchangeCode, portfolioId, price, product, quantity, stockName
     * and tickerId; each field's target is set only here, so a new request field also needs a
     * matching parameter there.
     */
    override fun buildObservable(param: SquareOffRequest): Observable<TextFilterMapper> =
        portfolioRepository.filterByText(
            search = param.exchangeCode,
            page = param.portfolioId,
            sortBy = param.price,
            sortOrder = param.product,
            pageSize = param.quantity,
            type = param.stockName,
            status = param.tickerId
        )
}
