/*
 * Supplies a page of MarketEntity items for an EventHeadLinesRequest by delegating to
 * StockRepository.fetchMarketEntities.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.entity.MarketEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Get market events
 */
class EventHeadLinesUseCase(private val marketRepository: StockRepository) :
    RequestUseCase<ArrayList<MarketEntity>, EventHeadLinesRequest>() {

    /**
     * Six positional arguments go as dayRange, from, to, tickerId, then pageNo and pageSize; keep
     * this order in step with fetchMarketEntities when either side changes.
     */
    override fun buildObservable(param: EventHeadLinesRequest): Observable<ArrayList<MarketEntity>> =
        marketRepository.fetchMarketEntities(param.dayRange, param.from, param.to, param.tickerId,param.pageNo,  param.pageSize)
}
