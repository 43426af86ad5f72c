/*
 * Fetches a HighLow52WeekEntity for one exchange type and page by forwarding a
 * MarketsDataViewAllRequest to fetchHighLow52Week.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class GetMarketsDataUseCase constructor(private val marketRepo: StockRepository) :
    RequestUseCase<HighLow52WeekEntity, MarketsDataViewAllRequest>() {
    override fun buildObservable(param: MarketsDataViewAllRequest): Observable<HighLow52WeekEntity> {
        // Exchange type comes first, then page number and page size.
        return marketRepo.fetchHighLow52Week(param.exchangeType, param.pageNo, param.pageSize)
    }
}
