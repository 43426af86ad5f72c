/*
 * Supplies a page of NewsArticleEntity items from StockNewsRepository.fetchNewsArticlesSorted.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

/**
 * Kotlin's ArrayList is used here, while CategoryNewsUseCase imports java.util.ArrayList for the
 * same result type; on the JVM both name the same class.
 */
class NewsListUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsArticleEntity>, NewsRequest>() {

    override fun buildObservable(param: NewsRequest): Observable<ArrayList<NewsArticleEntity>> {
        return newsRepository.fetchNewsArticlesSorted(param.pageNumber, param.pageSize)
    }
}
