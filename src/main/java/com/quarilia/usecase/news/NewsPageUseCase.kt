/*
 * Fetches a page of NewsArticleState items by tag. It reuses NewsRequest, so its section field is
 * sent to fetchNewsStatesByTag as the tag value.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsPageUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsArticleState>, NewsRequest>() {
    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsArticleState>> {
        return newsRepository.fetchNewsStatesByTag(param.pageNumber, param.pageSize, param.section)
    }
}
