/*
 * Fetches one page of NewsArticleState items for a category, with section as the category value.
 * NewsBatchUseCase makes this same repository call once for each request in a list.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsListUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsArticleState>, NewsRequest>() {
    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsArticleState>> {
        return newsRepository.fetchNewsStatesByCategory(param.pageNumber, param.pageSize, param.section)
    }
}
