/*
 * Fetches a NewsSourceEntity for the given String via fetchNewsPageDetails, passing the String
 * through without any checks.
 */
package com.quarilia.usecase.news

import com.quarilia.domain.entity.NewsSourceEntity
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsSourceUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<NewsSourceEntity, String>() {
    override fun buildObservable(param: String): Observable<NewsSourceEntity> {
        return newsRepository.fetchNewsPageDetails(param)
    }
}
