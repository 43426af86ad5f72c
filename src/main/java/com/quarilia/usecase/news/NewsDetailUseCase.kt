/*
 * Fetches a NewsMapper for the given String by passing it to fetchNewsMapper unchanged and
 * unchecked.
 */
package com.quarilia.usecase.news

import com.quarilia.data.entity.NewsMapper
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsDetailUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<NewsMapper, String>() {
    override fun buildObservable(param: String): Observable<NewsMapper> {
        return newsRepository.fetchNewsMapper(param)
    }
}
