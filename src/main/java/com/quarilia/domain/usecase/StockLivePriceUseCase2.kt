/*
 * Fetches a StockLivePriceEntity for one ticker on one exchange, passing tickerId and then
 * exchangeCode to MarketApi.getStockDetailsByPath and returning the Observable as is.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockLivePriceUseCase2(private val stockRepository: MarketApi): RequestUseCase<StockLivePriceEntity, StockLivePriceRequest>()
{
    override fun buildObservable(param: StockLivePriceRequest): Observable<StockLivePriceEntity> {
        return stockRepository.getStockDetailsByPath(param.tickerId,param.exchangeCode)
    }
}
