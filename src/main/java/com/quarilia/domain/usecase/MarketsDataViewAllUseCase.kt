/*
 * Fetches a page of ActiveStocksEntity items for an exchange type through
 * StockRepository.fetchActiveStocks.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.ActiveStocksEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Get markets data for view all
 */
class MarketsDataViewAllUseCase(private val marketRepo: StockRepository) :
    RequestUseCase<ArrayList<ActiveStocksEntity>, MarketsDataViewAllRequest>() {

    /**
     * exchangeType, pageNo and pageSize are forwarded as-is in that order; nothing here validates
     * them or fills in defaults.
     */
    override fun buildObservable(param: MarketsDataViewAllRequest): Observable<ArrayList<ActiveStocksEntity>> =
        marketRepo.fetchActiveStocks(param.exchangeType, param.pageNo, param.pageSize)
}
