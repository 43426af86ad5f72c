/*
 * Loads several news categories in one go. Each NewsRequest becomes its own
 * fetchNewsStatesByCategory Observable, and buildObservables returns the whole list to the
 * ZipRequestUseCase base.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.ZipRequestUseCase
import io.reactivex.Observable

class NewsBatchUseCase(private val newsRepository: StockNewsRepository) : ZipRequestUseCase<ArrayList<NewsArticleState>, List<NewsRequest>>() {
    override fun buildObservables(param: List<NewsRequest>): List<Observable<ArrayList<NewsArticleState>>> {
        // The Observables keep the order of param, so the i-th Observable belongs to the i-th
        // request. An empty param yields an empty list.
        return mutableListOf<Observable<ArrayList<NewsArticleState>>>().apply {
            param.forEach {
                add(newsRepository.fetchNewsStatesByCategory(it.pageNumber, it.pageSize, it.section))
            }
        }
    }
}
