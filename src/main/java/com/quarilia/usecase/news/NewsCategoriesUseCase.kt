package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.NewsEntity2
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * The param is unused. Categories are fetched without any arguments.
 */
class NewsCategoriesUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsEntity2>, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<ArrayList<NewsEntity2>> {
        return newsRepository.fetchNewsList()
    }
}
