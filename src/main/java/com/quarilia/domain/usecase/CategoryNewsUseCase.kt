/*
 * Fetches a page of NewsArticleEntity items for a category through
 * StockNewsRepository.fetchNewsArticlesByQuery.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CategoryNewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Get news with respect to category
 */
class CategoryNewsUseCase(private val newsRepository: StockNewsRepository) :
    RequestUseCase<ArrayList<NewsArticleEntity>, CategoryNewsRequest>() {

    /**
     * categoryname is passed as the query, followed by pageNumber and pageSize; the paging values
     * are forwarded unchanged, with no bounds check here.
     */
    override fun buildObservable(param: CategoryNewsRequest): Observable<ArrayList<NewsArticleEntity>> =
        newsRepository.fetchNewsArticlesByQuery(param.categoryname, param.pageNumber, param.pageSize)
}
