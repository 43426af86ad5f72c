/*
 * Fetches one page of news articles from StockNewsRepository.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

class NewsFeedUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsArticleEntity>, NewsRequest>() {

    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsArticleEntity>> {
        // Only the page number and page size are read from NewsRequest, so this use case does no
        // filtering.
        return newsRepository.fetchNewsArticles(param.pageNumber, param.pageSize)
    }
}
