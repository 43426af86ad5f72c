/*
 * Runs a news search through fetchSearchQueries and emits a list of SearchQuery.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NewsSearchRequest
import com.quarilia.data.entity.SearchQuery
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

class SearchNewsUseCase constructor(private val newsRepository: StockNewsRepository) :
    RequestUseCase<ArrayList<SearchQuery>, NewsSearchRequest>() {
    override fun buildObservable(param: NewsSearchRequest): Observable<ArrayList<SearchQuery>> {
        // Page and page size come before the query text here, so the argument order differs from a
        // query-first reading of the request.
        return newsRepository.fetchSearchQueries(param.page, param.pageSize, param.query)
    }

}
