/*
 * Pages through news articles by passing MFNewsRequest's pageNumber and pageSize to
 * StockNewsRepository.fetchNewsArticlesPage and returning that Observable; no other request field
 * is read.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MFNewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

class MfNewsUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<ArrayList<NewsArticleEntity>, MFNewsRequest>() {

    override fun buildObservable(param: MFNewsRequest): Observable<ArrayList<NewsArticleEntity>> {
        return newsRepository.fetchNewsArticlesPage(param.pageNumber, param.pageSize)
    }
}
