/*
 * Requests a page of results from StockRepository.fetchPriceShockers and returns its Observable of
 * ArrayList<PriceShockerEntity> as is.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.PriceShockerEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable
import java.util.ArrayList

/**
 * GetMarketsDataViewAll
 * @property marketRepo StockRepository
 */
class GetMarketsDataViewAllUseCase(private val marketRepo: StockRepository) : RequestUseCase<ArrayList<PriceShockerEntity>,MarketsDataViewAllRequest>() {
    override fun buildObservable(param: MarketsDataViewAllRequest): Observable<ArrayList<PriceShockerEntity>> {
        // exchangeType is passed as query, while pageNo and pageSize feed page and pageSize. This
        // method does no range check on pageNo or pageSize.
        return marketRepo.fetchPriceShockers(
            query = param.exchangeType,
            page = param.pageNo,
            pageSize = param.pageSize
        )
    }
}
