package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.data.entity.StockSummaryMapper2
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockSummaryUseCase(private val stockRepository: MarketApi): RequestUseCase<StockSummaryMapper2, StockSummaryRequest>() {
    override fun buildObservable(param: StockSummaryRequest): Observable<StockSummaryMapper2> {
        // Unlike StockIBESDataUseCase, this passes exchangeType along with tickerId, and both go
        // through unchanged.
        return stockRepository.getStockSummary(symbol = param.tickerId, type = param.exchangeType)
    }
}
