/*
 * Fetches stock news by passing the whole StockNewsRequest to StockNewsRepository.fetchStockNews,
 * so the repository, not this class, decides which fields matter.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

class StockNewsUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsArticleEntity>, StockNewsRequest>() {

    override fun buildObservable(param: StockNewsRequest): Observable<ArrayList<NewsArticleEntity>> {
        return newsRepository.fetchStockNews(param)
    }
}
