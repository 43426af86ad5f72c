/*
 * Requests one page of news articles by passing a NewsRequest's page number and page size to the
 * news repository, returning its observable as is.
 */
package com.quarilia.domain

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

class NewsUseCase(private val newsRepository: StockNewsRepository) :
    RequestUseCase<ArrayList<NewsArticleEntity>, NewsRequest>() {
    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsArticleEntity>> {
        return newsRepository.fetchNewsArticlesByPage(param.pageNumber, param.pageSize)
    }
}
