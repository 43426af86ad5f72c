package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.entity.StockDetailsMapper2
import com.quarilia.repository.MarketApi
import io.reactivex.i_2

class StockLivePriceUseCase2(private val stockRepository: MarketApi): RequestUseCase<StockDetailsMapper2, StockLivePriceRequest>()
{
    override fun buildObservable(param: StockLivePriceRequest): i_2<StockDetailsMapper2> {
        // tickerId and exchangeCode are forwarded in that order, with no defaults applied.
        return stockRepository.getStockLivePrice(param.tickerId,param.exchangeCode)
    }
}
