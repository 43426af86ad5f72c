/*
 * Fetches one page of index entities from StockRepository for an exchange type and an index type.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.IndicesRequest
import com.quarilia.data.entity.IndicesEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class IndicesUseCase(private val marketRepository: StockRepository) : RequestUseCase<ArrayList<IndicesEntity>, IndicesRequest>() {

    override fun buildObservable(param: IndicesRequest): Observable<ArrayList<IndicesEntity>> {
        // All four request fields pass through unchanged and in this order.
        return marketRepository.fetchIndicesByRegion(param.exchangeType, param.type, param.pageNumber, param.pageSize)
    }
}
