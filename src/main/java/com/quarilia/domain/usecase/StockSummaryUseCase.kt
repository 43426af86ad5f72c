/*
 * Gets a StockKeyMetricsEntity from MarketApi.getStockSummary, sending tickerId as symbol and
 * exchangeType as type, and returns the repository's Observable as is.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.data.entity.StockKeyMetricsEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockSummaryUseCase(private val stockRepository: MarketApi): RequestUseCase<StockKeyMetricsEntity, StockSummaryRequest>() {
    override fun buildObservable(param: StockSummaryRequest): Observable<StockKeyMetricsEntity> {
        return stockRepository.getStockSummary(symbol = param.tickerId, type = param.exchangeType)
    }
}
