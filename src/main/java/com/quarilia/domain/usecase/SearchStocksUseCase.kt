/*
 * Passes the raw search string to searchFilters, emitting a list of SearchFilterEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.SearchFilterEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class SearchStocksUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<ArrayList<SearchFilterEntity>, String>() {
    override fun buildObservable(param: String): Observable<ArrayList<SearchFilterEntity>> {
        // No trimming or empty-string check happens here.
        return stockRepository.searchFilters(param)
    }

}
