/*
 * Fetches a list of StockQuoteDraft through MarketApi.getStockQuotes and returns that Observable
 * unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockIndicesRequest
import com.quarilia.data.entity.StockQuoteDraft
import com.quarilia.repository.MarketApi
import io.reactivex.Observable
import java.util.ArrayList

class StockIndicesUseCase(private val stockRepository: MarketApi) : RequestUseCase<ArrayList<StockQuoteDraft>, StockIndicesRequest>() {
    override fun buildObservable(param: StockIndicesRequest): Observable<ArrayList<StockQuoteDraft>> {
        // forMarkets is the only request field used, and it is sent as includeDelisted.
        return stockRepository.getStockQuotes(includeDelisted = param.forMarkets)
    }
}
