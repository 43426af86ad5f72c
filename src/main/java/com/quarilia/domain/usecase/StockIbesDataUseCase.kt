/*
 * Fetches analyst ratings for one ticker: only tickerId is read from StockIBESDataRequest and
 * passed to MarketApi.getStockInfo, whose AnalystRatingsEntity Observable is returned unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.StockIBESDataRequest
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockIbesDataUseCase(private val stockRepository: MarketApi) : RequestUseCase<com.quarilia.data.entity.AnalystRatingsEntity, StockIBESDataRequest>() {

    override fun buildObservable(param: StockIBESDataRequest): Observable<com.quarilia.data.entity.AnalystRatingsEntity> {
        return stockRepository.getStockInfo(param.tickerId)
    }
}
