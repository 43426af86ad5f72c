/*
 * Fetches a page of NewsEntity items by passing pageNumber, pageSize and section to
 * fetchNewsEntities. NewsTrendingUseCase takes the same request but calls the tag-based variant.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsEntity
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsLatestUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsEntity>, NewsRequest>() {
    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsEntity>> {
        return newsRepository.fetchNewsEntities(param.pageNumber, param.pageSize, param.section)
    }
}
