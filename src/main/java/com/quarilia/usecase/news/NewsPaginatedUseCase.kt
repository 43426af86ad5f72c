/*
 * Fetches a page of NewsArticleState items with no category or tag. Only pageNumber and pageSize
 * reach fetchNewsStates, and the request's section field is ignored.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsPaginatedUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsArticleState>, NewsRequest>() {
    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsArticleState>> {
        return newsRepository.fetchNewsStates(param.pageNumber, param.pageSize)
    }
}
