/*
 * Fetches a page of NewsEntity items by tag. It sends the request's section to
 * fetchNewsEntitiesByTag as the tag, together with pageNumber and pageSize.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsEntity
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsTrendingUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsEntity>, NewsRequest>() {
    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsEntity>> {
        return newsRepository.fetchNewsEntitiesByTag(param.pageNumber, param.pageSize, param.section)
    }
}
