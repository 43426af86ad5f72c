/*
 * Fetches a page of IndicesEntity values by passing a GlobalRequest's pageNumber and pageSize to
 * fetchIndices.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GlobalRequest
import com.quarilia.data.entity.IndicesEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class GetMarketDataUseCase constructor(private val marketRepository: StockRepository) :
    RequestUseCase<ArrayList<IndicesEntity>, GlobalRequest>() {
    override fun buildObservable(param: GlobalRequest): Observable<ArrayList<IndicesEntity>> {
        // Paging values are not validated here, so zero or negative sizes reach the repository.
        return marketRepository.fetchIndices(param.pageNumber, param.pageSize)
    }

}
