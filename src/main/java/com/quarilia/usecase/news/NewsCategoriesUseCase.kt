/*
 * Fetches a list of NewsDynamicHamburgerEntity items from fetchNewsList. The EmptyRequest param is
 * never read, so every call makes the same repository call.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.NewsDynamicHamburgerEntity
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsCategoriesUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsDynamicHamburgerEntity>, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<ArrayList<NewsDynamicHamburgerEntity>> {
        return newsRepository.fetchNewsList()
    }
}
