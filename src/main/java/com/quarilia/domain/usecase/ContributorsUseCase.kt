/*
 * Loads a page of index summaries for a ticker from StockRepository as an ArrayList of
 * IndexSummaryDraft.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ContributorsRequest
import com.quarilia.data.entity.IndexSummaryDraft
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

import java.util.ArrayList

class ContributorsUseCase(private val marketRepository: StockRepository) :
    RequestUseCase<ArrayList<IndexSummaryDraft>,ContributorsRequest>() {
    override fun buildObservable(param:ContributorsRequest): Observable<ArrayList<IndexSummaryDraft>> {
        // Argument order is tickerId, pageNumber, pageSize; nothing here clamps or defaults the
        // paging values.
        return marketRepository.fetchIndexSummaries(param.tickerId,param.pageNumber,param.pageSize)
    }
}
