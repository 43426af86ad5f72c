/*
 * Lists instruments by passing the request's instrument and pageSize to MarketApi.getListByType;
 * items arrive untyped as ArrayList<Any>, so callers must cast them.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockListRequest
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockListUseCase(private val stockRepository: MarketApi) : RequestUseCase<ArrayList<Any>, StockListRequest>() {

    override fun buildObservable(param: StockListRequest): Observable<ArrayList<Any>> {
        return stockRepository.getListByType(param.instrument, param.pageSize)
    }
}
