/*
 * Fetches a page of IndexItemDraft entries for an index ticker via
 * StockRepository.fetchIndexItems.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ConstituentsRequest
import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.repository.StockRepository
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Get constituents for index
 */
class ConstituentsUseCase(private val marketRepository: StockRepository) :
    RequestUseCase<ArrayList<IndexItemDraft>, ConstituentsRequest>() {

    /**
     * tickerId, pageNumber and pageSize go through positionally and unchecked, so zero or negative
     * page values reach the repository unchanged.
     */
    override fun buildObservable(param: ConstituentsRequest): Observable<ArrayList<IndexItemDraft>> =
        marketRepository.fetchIndexItems(param.tickerId, param.pageNumber, param.pageSize)
}
