/*
 * Fetches a StockDetailsEntity4 for one ticker on one exchange through getStockExtraDetails.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class GetStockSummaryUseCase constructor(private val stockRepository: MarketApi) :
    RequestUseCase<StockDetailsEntity4, StockSummaryRequest>() {
    override fun buildObservable(param: StockSummaryRequest): Observable<StockDetailsEntity4> {
        // Only tickerId and exchangeType are read from the request, in that order.
        return stockRepository.getStockExtraDetails(param.tickerId, param.exchangeType)
    }
}
