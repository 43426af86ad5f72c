/*
 * Looks up a StockDetailsMapper for one ticker by passing the request's tickerId as symbol to
 * MarketApi.getStockDetailsMapper and returning its Observable directly.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.StockIBESDataRequest
import com.quarilia.data.entity.StockDetailsMapper
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockIBESDataUseCase(private val stockRepository: MarketApi): RequestUseCase<StockDetailsMapper, StockIBESDataRequest>() {
    override fun buildObservable(param: StockIBESDataRequest): Observable<StockDetailsMapper> {
        return stockRepository.getStockDetailsMapper(symbol = param.tickerId)
    }
}
