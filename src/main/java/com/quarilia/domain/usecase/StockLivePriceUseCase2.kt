package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.entity.StockDetailsMapper2
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockLivePriceUseCase2(private val stockRepository: MarketApi): RequestUseCase<StockDetailsMapper2, StockLivePriceRequest>()
{
    override fun buildObservable(param: StockLivePriceRequest): Observable<StockDetailsMapper2> {
        // tickerId and exchangeCode are forwarded in that order, with no defaults applied.
        return stockRepository.getStockDetailsByPath(param.tickerId,param.exchangeCode)
    }
}
